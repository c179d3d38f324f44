/*
 * Loads the user's cloud library from each configured account whose provider supports it, and
 * resolves playable library files to streams. The latest load is kept in a state flow. refresh
 * marks the current state as loading, then replaces it whole with what loadCloudLibraryItems
 * returns. That method and resolveStream each read the settings once and stop early when the cloud
 * library is off. Accounts are matched by provider id against the two injected API clients. A
 * failure on one account becomes an error entry for that account rather than an exception.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class CloudLibraryRepository(
    private val context: Context,
    private val dataStore: DebridSettingsStore,
    torboxApi: TorboxApi2,
    premiumizeApi: PremiumizeApi2,
) {
    /**
     * This list is the lookup table for accounts. An account whose provider id matches no client
     * here gets an unavailable error instead of a fetch.
     */
    private val providers: List<CloudLibraryProvider> = listOf(
        torboxApi,
        premiumizeApi,
    )

    private val mutableState = MutableStateFlow(TunnelState())

    /** The cloud library as last loaded by [refresh]. */
    val state: StateFlow<TunnelState> = mutableState.asStateFlow()

    /** Loads the cloud library again; the state shows loading until the new one is in. */
    suspend fun refresh() {
        // Only the loading flag changes here, so the old results stay in the state until the next
        // line replaces everything.
        mutableState.update { it.copy(isLoading = true) }
        mutableState.value = loadCloudLibraryItems()
    }

    suspend fun loadCloudLibraryItems(): TunnelState {
        val settings = dataStore.settingsFlow.first()
        if (!settings.cloudLibraryEnabled) {
            // Reported as loaded but disabled, with no results and without contacting any
            // provider.
            return TunnelState(loaded = true, enabled = false)
        }

        val accounts = ProviderRegistry3.configuredAccounts(settings)
            .filter { it.provider.supports(ResolverType.CloudLibrary) }

        val results = accounts.map { account ->
            val provider = providers.firstOrNull { it.provider.id == account.provider.id }
            if (provider == null) {
                return@map CloudLibraryResult(
                    provider = account.provider,
                    error = context.getString(
                        R.string.cloud_library_provider_unavailable,
                        account.provider.name,
                    ),
                )
            }
            // fetchLibrary returns a Result. A failure keeps only the throwable's message, which
            // may be null.
            provider.fetchLibrary(account.apiKey).fold(
                onSuccess = { items ->
                    CloudLibraryResult(
                        provider = account.provider,
                        items = items,
                    )
                },
                onFailure = { throwable ->
                    CloudLibraryResult(
                        provider = account.provider,
                        error = throwable.message,
                    )
                },
            )
        }

        // The results list follows the order of the filtered accounts, one entry per account.
        return TunnelState(true, true, false, results)
    }

    suspend fun resolveStream(
        item: ItemEvent,
        file: CloudLibraryFile,
    ): Any {
        // Non-playable files are rejected before settings are read.
        if (!file.playable) {
            return StreamNotPlayable
        }

        val settings = dataStore.settingsFlow.first()
        if (!settings.cloudLibraryEnabled) {
            return StreamResolveError(
                message = context.getString(R.string.cloud_library_disabled),
            )
        }

        // The account is found by the item's provider id, not by the file. The first configured
        // account for that provider supplies the API key.
        val account = ProviderRegistry3.configuredAccounts(settings)
            .firstOrNull { it.provider.id == item.providerId }
            ?: return StreamAccountMissing

        // A configured account whose provider has no client here yields an error with a null
        // message.
        val provider = providers
            .firstOrNull { it.provider.id == item.providerId }
            ?: return StreamResolveError(null)

        return provider.resolvePlayback(account.apiKey, item, file)
    }
}
