/*
 * Resolves addon metadata for one id and content type by emitting states into a FlowCollector,
 * drawing on three maps held by the repository: metaCache, inFlight and addonMetaCache. A content
 * type that parses as a candidate hands off to the repository's candidate flow. Otherwise the
 * steps run in order: a fresh cache hit, then joining a running lookup, then Loading. After
 * Loading, a set of (addon, id) pairs feeds one shared async matchingFetch. When no pair matches,
 * each addon typed for the content type is queried in turn until one returns meta, which is
 * cached, or a failure state is emitted.
 */
package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Resolves meta for an id: served from the cache, taken from a lookup already
 * running for the same key, or fetched from the installed addons.
 */
internal class MetaResolveFlow(
    private val repository: MetaRepository,
    private val contentType: String,
    private val rawId: String,
    private val locale: String
) {
    suspend operator fun invoke(collector: FlowCollector<MetaScreenState.Meta>) {
        // A non-null candidate streams everything from candidateFlow, so the cache, the in-flight
        // lookups and the addons are never consulted.
        val candidate = parseCandidate(contentType)
        if (candidate != null) {
            collector.emitAll(repository.candidateFlow(candidate))
            return
        }

        // The same key indexes metaCache, inFlight and the metaCache write in the direct-request
        // fallback below.
        val cacheKey = repository.cacheKey(rawId, contentType)
        // A fresh entry ends the call without emitting Loading; an expired one is removed so only
        // a newer result can take its place.
        repository.metaCache[cacheKey]?.let { cached ->
            if (!cached.isExpired()) {
                collector.emit(MetaScreenState.Meta.AddonSuccess(cached.value))
                return
            }
            repository.metaCache.remove(cacheKey)
        }

        // A lookup already running for this key is joined; if it failed, the addons are queried again below.
        repository.inFlight[cacheKey]?.let { existing ->
            when (val outcome = existing.await()) {
                is MetaScreenState.Meta.MatchingResult.FoundMetaResult -> {
                    collector.emit(MetaScreenState.Meta.AddonSuccess(outcome.meta))
                    return
                }

                is MetaScreenState.Meta.MatchingResult.FailedResult -> Unit

                is MetaScreenState.Meta.MatchingResult.SufficientResult -> {
                    collector.emit(
                        MetaScreenState.Meta.ConnectingState(
                            message = "Source addon sufficient",
                            errorCode = -9999
                        )
                    )
                    return
                }
            }
        }

        // Loading is emitted only after both the cache and any running lookup have failed to
        // produce a result.
        collector.emit(MetaScreenState.Meta.Loading)

        val addons = repository.installedAddons()
        val trimmedId = rawId.trim()
        val imdbId = repository.imdbIdFor(trimmedId, contentType)
        val metaAddons = addons.filter { addon ->
            addon.resources.any { resource -> resource.name == "meta" }
        }
        // linkedSetOf keeps pairs in insertion order and drops duplicates: first every addon
        // matching the trimmed id, then the IMDb id, then the first meta addon.
        val matching = linkedSetOf<Pair<Addon, String>>()
        addons.forEach { addon ->
            if (repository.supportsMetaId(addon, trimmedId) && repository.supportsMeta(addon, contentType)) {
                matching += addon to trimmedId
            }
        }
        // The IMDb pass is skipped when the ids differ only by case, e.g. "tt1" and "TT1".
        if (!imdbId.equals(trimmedId, ignoreCase = true)) {
            addons.forEach { addon ->
                if (repository.supportsMetaId(addon, imdbId) && repository.supportsMeta(addon, contentType)) {
                    matching += addon to imdbId
                }
            }
        }
        // The first addon with a meta resource that supports the content type is added with the
        // trimmed id if it accepts it, else with the IMDb id.
        metaAddons.firstOrNull { addon -> repository.supportsMeta(addon, contentType) }?.let { addon ->
            val supportedId = when {
                repository.supportsMetaId(addon, trimmedId) -> trimmedId
                repository.supportsMetaId(addon, imdbId) -> imdbId
                else -> null
            }
            supportedId?.let { matching += addon to it }
        }
        // Fallback used only when nothing matched: addons with no id prefixes are taken without
        // checking the content type.
        if (matching.isEmpty()) {
            addons.forEach { addon ->
                if (repository.supportsMetaId(addon, trimmedId) && addon.idPrefixes.isEmpty()) {
                    matching += addon to trimmedId
                }
            }
            metaAddons.firstOrNull { addon -> addon.idPrefixes.isEmpty() }?.let { addon ->
                val supportedId = when {
                    repository.supportsMetaId(addon, trimmedId) -> trimmedId
                    repository.supportsMetaId(addon, imdbId) -> imdbId
                    else -> null
                }
                supportedId?.let { matching += addon to it }
            }
        }
        if (matching.isNotEmpty()) {
            // Concurrent callers for the same key share one lookup.
            val pending = repository.inFlight[cacheKey] ?: run {
                val started = repository.scope.async {
                    repository.matchingFetch(locale, matching, contentType, cacheKey)
                }
                repository.inFlight.putIfAbsent(cacheKey, started) ?: started
            }

            // A FailedResult with missingMeta gets error code -9998; otherwise the code is null.
            when (val result = pending.await()) {
                is MetaScreenState.Meta.MatchingResult.FoundMetaResult ->
                    collector.emit(MetaScreenState.Meta.AddonSuccess(result.meta))
                is MetaScreenState.Meta.MatchingResult.FailedResult ->
                    collector.emit(
                        MetaScreenState.Meta.ConnectingState(
                            message = repository.buildMetaFailureMessage(
                                trimmedId,
                                contentType,
                                result.checkedAddonNames,
                                result.sourceErrors
                            ),
                            errorCode = if (result.missingMeta) {
                                -9998
                            } else {
                                null
                            }
                        )
                    )
                is MetaScreenState.Meta.MatchingResult.SufficientResult ->
                    collector.emit(
                        MetaScreenState.Meta.ConnectingState(
                            message = "Source addon sufficient",
                            errorCode = -9999
                        )
                    )
            }
            return
        }

        // Reached only when no (addon, id) pair matched, so matchingFetch and inFlight play no
        // part here.
        val sourceErrors = mutableListOf<SourceError>()
        val checkedAddonNames = linkedSetOf<String>()
        // Only addons whose raw types equal the content type, ignoring case, and that expose a
        // meta resource are queried.
        val typedMetaAddons = addons.filter { addon ->
            addon.rawTypes.any { type -> type.equals(contentType, ignoreCase = true) } &&
                addon.resources.any { resource -> resource.name == "meta" }
        }
        // Requests run one addon at a time; the first addon returning meta ends the call, and each
        // failure only adds to the list.
        typedMetaAddons.forEach { addon ->
            checkedAddonNames += addon.displayName
            val url = repository.metaUrl(addon.baseUrl, trimmedId, contentType)
            try {
                val response = repository.addonApi.getMeta(url)
                // A 404 counts as MISSING and any other unsuccessful status as REQUEST_FAILED.
                // Without a message the detail reads like "HTTP 500".
                if (!response.isSuccessful) {
                    sourceErrors += SourceError(
                        addonName = addon.displayName,
                        kind = if (response.code() == 404) {
                            SourceErrorKind.MISSING
                        } else {
                            SourceErrorKind.REQUEST_FAILED
                        },
                        detail = response.message() ?: "HTTP ${response.code()}"
                    )
                    return@forEach
                }
                val meta = response.body()?.meta?.toDomain(repository.context.getString(R.string.unknown_title))
                // A successful response with no parsable meta is recorded through
                // markSourceSufficientForMissingMeta, and the next addon is tried.
                if (meta == null) {
                    sourceErrors += repository.markSourceSufficientForMissingMeta(addon)
                    return@forEach
                }
                // Expiry is now plus the TTL derived from Cache-Control; the same entry is stored
                // under the shared key and the per-addon key.
                val ttlMillis = repository.cacheTtlMillis(response.headers()["Cache-Control"])
                val cachedMeta = CachedMeta(value = meta, expiresAtMillis = System.currentTimeMillis() + ttlMillis)
                repository.metaCache[cacheKey] = cachedMeta
                repository.addonMetaCache[repository.addonMetaCacheKey(addon.baseUrl, trimmedId, contentType)] = cachedMeta
                collector.emit(MetaScreenState.Meta.AddonSuccess(meta))
                return
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (error: Exception) {
                sourceErrors += SourceError(
                    addonName = addon.displayName,
                    kind = SourceErrorKind.REQUEST_FAILED,
                    detail = error.message ?: repository.context.getString(R.string.meta_error_request_failed)
                )
            }
        }

        // With no typed addons, the message names only the id, since no addon was checked.
        val failureMessage = when {
            typedMetaAddons.isEmpty() -> repository.context.getString(R.string.meta_error_no_addons, trimmedId)
            else -> repository.buildMetaFailureMessage(
                trimmedId,
                contentType,
                checkedAddonNames.toList(),
                sourceErrors
            )
        }
        // Error code -9998 marks either no typed addons or every recorded error being MISSING.
        // all() is true on an empty list.
        collector.emit(
            MetaScreenState.Meta.ConnectingState(
                message = failureMessage,
                errorCode = if (typedMetaAddons.isEmpty() || sourceErrors.all { it.kind == SourceErrorKind.MISSING }) {
                    -9998
                } else {
                    null
                }
            )
        )
    }
}
