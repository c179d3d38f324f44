/*
 * Holds an immutable snapshot of the debrid settings screen and works out which providers can
 * resolve streams or offer a cloud library. Each derived value starts from apiKeyFor: a registry
 * provider counts only if its id maps to a non-blank key and it supports the needed resolver type.
 * resolveSelectedProvider prefers the saved provider id and falls back to the first eligible
 * provider. isDebridActive needs both the enabled flag and such a provider.
 */
package unnamed

import android.graphics.Bitmap
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamSortMode

data class DebridSettingsUiState(
    val enabled: Boolean,
    val cloudLibraryEnabled: Boolean,
    val torboxApiKey: String,
    val premiumizeApiKey: String,
    val realDebridApiKey: String,
    val preferredResolverProviderId: String,
    val instantPlaybackPreparationLimit: Int,
    val streamMaxResults: Int,
    val streamSortMode: DebridStreamSortMode,
    val streamMinimumQuality: DebridStreamMinimumQuality,
    val streamDolbyVisionFilter: DebridStreamFeatureFilter,
    val streamHdrFilter: DebridStreamFeatureFilter,
    val streamCodecFilter: DebridStreamCodecFilter,
    val streamPreferences: DebridStreamPreferences,
    val streamNameTemplate: String,
    val streamDescriptionTemplate: String,
    val isFormatterQrModeActive: Boolean,
    val formatterQrCodeBitmap: Bitmap?,
    val formatterServerUrl: String?,
    val serverError: String?,
    val isLoading: Boolean = true,
    val hasShownOnboarding: Boolean = false,
    val savedTorboxCount: Int = 0,
    val torboxApiKeyDraft: String = "",
    val savedTorboxApiKey: String = "",
    val removingProviderApiKey: String? = null,
    val sortMode: DebridStreamSortMode = DebridStreamSortMode.DEFAULT,
    val maxResultsPerResolution: DebridStreamMinimumQuality = DebridStreamMinimumQuality.ANY,
    val maxSizeMode: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val cachedOnly: DebridStreamFeatureFilter = DebridStreamFeatureFilter.ANY,
    val codecFilter: DebridStreamCodecFilter = DebridStreamCodecFilter.ANY,
    val linkedCredentials: Set<String> = emptySet(),
    val formatterPreviewTitle: String = "",
    val formatterPreviewDescription: String = "",
) {
    // Only these three exact ids map to a key. Any other id, including one with different casing,
    // gets "" and so counts as unconfigured. A key of only spaces is returned as is, but
    // isNotBlank then rejects it.
    fun apiKeyFor(providerId: String): String = mapOf(
        "torbox" to torboxApiKey,
        "premiumize" to premiumizeApiKey,
        "realdebrid" to realDebridApiKey,
    )[providerId] ?: ""

    // This is recomputed on every access and returns a new list in registry order. A provider
    // qualifies if it supports either ClientResolve or LocalTorrentResolve.
    val resolverProviders: ArrayList<ProviderInfo>
        get() = ProviderRegistry3.allProviders().filterTo(ArrayList()) { provider ->
            apiKeyFor(provider.id).isNotBlank() &&
                (provider.supports(ResolverType.ClientResolve) || provider.supports(ResolverType.LocalTorrentResolve))
        }

    // Uses the same key rule as resolverProviders, but only CloudLibrary support counts.
    val hasCloudLibraryProviders: Boolean
        get() = ProviderRegistry3.allProviders().filter { provider ->
            apiKeyFor(provider.id).isNotBlank() &&
                provider.supports(ResolverType.CloudLibrary)
        }.isNotEmpty()

    // Example: the preferred id is "premiumize" but premiumizeApiKey is blank. Premiumize is then
    // not in the list, so the first eligible provider is returned. An empty preferred id also
    // falls back this way. It returns null only when no provider qualifies. The registry is
    // filtered twice, once for each access.
    fun resolveSelectedProvider(): ProviderInfo? =
        resolverProviders.firstOrNull { it.id == preferredResolverProviderId } ?: resolverProviders.firstOrNull()

    // This is false whenever no provider has a usable key, even if enabled is true.
    val isDebridActive: Boolean
        get() = enabled && resolveSelectedProvider() != null
}
