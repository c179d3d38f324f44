package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.dto.AddonManifestDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.ContentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The graph's [AddonRepository] (SwitchingProvider case 35): the active profile's installed addons. */
class AddonRepositoryImpl(
    val addonApi: AddonApi,
    val addonPreferences: AddonPreferences,
    val postgrestSyncRepository: PostgrestSyncRepository,
    val authManager: AuthManager,
    val context: Context,
) : AddonRepository {
    private val _installedAddons = MutableStateFlow<List<Addon>>(emptyList())
    val installedAddons: StateFlow<List<Addon>> = _installedAddons.asStateFlow()
    override val addons: Flow<List<Addon>> get() = installedAddons

    // The installed base URLs, in the user's order, and the switched-off ones: per profile.
    private val store = context.getSharedPreferences("addon_settings", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val profileId: Int get() = addonPreferences.profileManager.selectedIndex.value

    init {
        // Each saved addon is read again from its manifest; one that fails to answer stays out.
        val urls = savedUrls()
        if (urls.isNotEmpty()) {
            scope.launch {
                val disabled = savedDisabled()
                val loaded = urls.mapNotNull { url ->
                    ((try { fetchAddon(url) } catch (e: Exception) { null }) as? AddonSuccess<Addon>)?.data
                        ?.let { it.copy(enabled = it.baseUrl !in disabled) }
                }
                // A list set meanwhile (the account's, applied by the startup sync) is newer than the saved one.
                _installedAddons.compareAndSet(emptyList(), loaded)
            }
        }
    }

    suspend fun fetchAddon(url: String): NetworkResult<Addon> = fetchManifest(addonApi, url)

    /** Installs the addon whose manifest is at [url], last in the order; an installed one is not added twice. */
    suspend fun addAddon(url: String): NetworkResult<Addon> {
        val result = fetchAddon(url)
        if (result is AddonSuccess) {
            val addon = result.data
            _installedAddons.update { list -> if (list.any { it.baseUrl == addon.baseUrl }) list else list + addon }
            saveUrls()
        }
        return result
    }

    suspend fun removeAddon(url: String) {
        val base = baseUrlOf(url)
        _installedAddons.update { list -> list.filterNot { it.baseUrl == base } }
        saveUrls()
    }

    /** Puts the installed addons in the order of [urls] (base URLs); addons not named keep their place after them. */
    fun setAddonUrls(urls: List<String>) {
        _installedAddons.update { list ->
            val byUrl = list.associateBy { it.baseUrl }
            urls.mapNotNull { byUrl[it] } + list.filterNot { it.baseUrl in urls }
        }
        saveUrls()
    }

    fun setAddonEnabled(url: String, enabled: Boolean) {
        _installedAddons.update { list -> list.map { if (it.baseUrl == url) it.copy(enabled = enabled) else it } }
        saveUrls()
    }

    private fun savedUrls(): List<String> =
        store.getString("profile_${profileId}_addon_urls", null)?.split('\n')?.filter { it.isNotBlank() }.orEmpty()

    private fun savedDisabled(): Set<String> =
        store.getStringSet("profile_${profileId}_disabled_addon_urls", null).orEmpty()

    /** Keeps the list on the device and, with an account, pushes it to the account ([push] false for a list that came from there). */
    private fun saveUrls(push: Boolean = true) {
        val list = _installedAddons.value
        store.edit()
            .putString("profile_${profileId}_addon_urls", list.joinToString("\n") { it.baseUrl })
            .putStringSet("profile_${profileId}_disabled_addon_urls", list.filterNot { it.enabled }.map { it.baseUrl }.toSet())
            .apply()
        if (push) {
            scope.launch {
                try {
                    postgrestSyncRepository.pushAddons(list)
                } catch (e: Exception) {
                    if (e is kotlinx.coroutines.CancellationException) throw e
                    android.util.Log.w("AddonSyncService", "Addon push failed", e)
                }
            }
        }
    }

    /**
     * Applies the account's addons ([remote], in the account's order): each one's manifest is read, and the
     * installed list becomes those that answer, with the account's on/off state; an empty list changes nothing.
     */
    suspend fun applyRemoteAddons(remote: List<Addon>) {
        if (remote.isEmpty()) return
        val installed = _installedAddons.value.associateBy { it.baseUrl }
        val addons = remote.mapNotNull { row ->
            val base = baseUrlOf(row.baseUrl)
            (installed[base] ?: (fetchAddon(base) as? AddonSuccess<Addon>)?.data)?.copy(enabled = row.enabled)
        }
        _installedAddons.value = addons
        saveUrls(push = false)
    }

    companion object {
        /** The addon's base URL: [url] without a trailing `/manifest.json` or slash. */
        @JvmStatic
        fun baseUrlOf(url: String): String = url.trim().removeSuffix("/manifest.json").trimEnd('/')

        /** Reads the manifest of the addon at [url] (its base URL or its manifest URL). */
        @JvmStatic
        suspend fun fetchManifest(api: AddonApi, url: String): NetworkResult<Addon> {
            val base = baseUrlOf(url)
            val response = try {
                api.getManifest("$base/manifest.json")
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                return NetworkResult.Error(e.message ?: e.toErrorType().name, null)
            }
            val body = response.body()
            if (!response.isSuccessful || body == null || body.id.isNullOrBlank()) {
                return NetworkResult.Error("Invalid addon manifest", response.code())
            }
            return NetworkResult.Success(toAddon(body, base))
        }

        private fun toAddon(dto: AddonManifestDto, base: String): Addon = Addon(
            id = dto.id.orEmpty(),
            name = dto.name.orEmpty(),
            version = dto.version,
            description = dto.description,
            logo = dto.logo,
            baseUrl = base,
            catalogs = dto.catalogs.orEmpty().filter { it.id != null && it.type != null }.map { catalog ->
                CatalogDescriptor(
                    type = ContentType.fromString(catalog.type),
                    apiType = catalog.type.orEmpty(),
                    id = catalog.id.orEmpty(),
                    name = catalog.name ?: catalog.id.orEmpty(),
                    extra = catalog.extra.orEmpty().filter { it.name != null }.map {
                        CatalogExtra(it.name.orEmpty(), it.isRequired ?: false, it.options.orEmpty(), null, it.optionsLimit)
                    },
                )
            },
            resources = dto.resources.orEmpty().mapNotNull { resource ->
                when (resource) {
                    is String -> AddonResource(resource, dto.types.orEmpty(), dto.idPrefixes)
                    is Map<*, *> -> (resource["name"] as? String)?.let { name ->
                        AddonResource(
                            name,
                            (resource["types"] as? List<*>)?.filterIsInstance<String>() ?: dto.types.orEmpty(),
                            (resource["idPrefixes"] as? List<*>)?.filterIsInstance<String>() ?: dto.idPrefixes,
                        )
                    }
                    else -> null
                }
            },
            rawTypes = dto.types.orEmpty(),
            idPrefixes = dto.idPrefixes,
        )
    }
}
