/*
 * A suspend function object that runs one of many unrelated coroutine bodies, chosen by the
 * integer Task: meta loading, input and scroll resets, prefetching, theme changes, searches, sync
 * steps, dashboard state, Trakt API calls, watch-progress merging, list import and file download.
 * Each constructor fills target, param and extra, and each branch casts them to fixed types, so
 * pairing a constructor with a Task whose branch expects other types fails with
 * ClassCastException. The invoke argument is read only by branches 13 to 18, as a string or a
 * CoroutineScope. Branches that only cause side effects return Unit; the others return their
 * loaded or built value.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktReorderListsRequestDto
import com.sysalin.tv.data.remote.dto.trakt.TraktUserEpisodeHistoryItemDto
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.availableAppThemes
import com.sysalin.tv.domain.model.resolveCustomThemeColors

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

import okhttp3.Request

/**
 * Suspend blocks of several screens and repositories, held in one class and chosen by [Task].
 */
class TaskSuspendLambda : suspend (Any?) -> Any? {
    /**
     * Set once by a constructor; any value other than 0 to 20 falls through to the download branch
     * at the end of invoke.
     */
    val Task: Int
    var param: Any? = null
    var target: Any? = null
    val extra: Any?

    constructor(task: Int, target: Any?, extra: Any?, param: String?) {
        Task = task
        this.param = param
        this.target = target
        this.extra = extra
    }

    /**
     * Leaves target null, so it only suits branches that never read target.
     */
    constructor(task: Int, param: Any?, extra: Any?) {
        Task = task
        this.param = param
        this.extra = extra
    }

    /**
     * Also leaves target null; here param is typed as a nullable String.
     */
    constructor(task: Int, extra: Any?, param: String?) {
        Task = task
        this.extra = extra
        this.param = param
    }

    /**
     * Fixes Task to 19; contentId is compared against the base ids of stored progress entries.
     */
    constructor(repository: TraktProgressRepository, progress: WatchProgress, contentId: String?) {
        Task = 19
        target = repository
        extra = progress
        param = contentId
    }

    /**
     * Fixes Task to 20, with the raw user input in extra and param left null.
     */
    constructor(importer: TraktListImporter, input: String?) {
        Task = 20
        target = importer
        extra = input
    }

    /**
     * Same fields as the first constructor, but with target first and task last.
     */
    constructor(target: Any?, param: Any?, extra: Any?, task: Int) {
        Task = task
        this.target = target
        this.param = param
        this.extra = extra
    }

    override suspend fun invoke(value: Any?): Any? {
        return when (Task) {
            0 -> {
                // first waits for the first state the filter accepts; only a LoadSuccess yields
                // its Meta, and any other accepted state gives null.
                val state = MetaFlows.metaFor((target as MetaScreenModel).metaRepository, param as String, extra as String)
                    .first(MetaResultFilter(2, 21))
                if (state is LoadSuccess<*>) state.data as Meta else null
            }
            1 -> {
                val query = param as String?
                if (!query.isNullOrEmpty()) {
                    val field = target as ValueHolder<String>
                    InputActions.defaults
                    field.value = ""
                    InputActions.request(extra as RequestTarget)
                }
                Unit
            }
            2 -> {
                val selected = extra as ValueHolder<String?>
                // The scroll reset and the store happen only when the key changes. For example,
                // selected "a" and key "b" scroll to the top and then store "b"; a repeated "b"
                // does nothing.
                val key = param as String?
                if (key != selected.value) {
                    (target as ScrollableListState).scrollTo(0, 0)
                    selected.value = key
                }
                Unit
            }
            3 -> {
                val id = param as String
                val model = target as PrefetchModel
                val prefetched = model.prefetchedIds
                // The check and the add both come after the delay, so a call cancelled during the
                // wait never marks its id as prefetched.
                delay(150L)
                if (prefetched.contains(id)) {
                    return Unit
                }
                prefetched.add(id)
                // Both results are discarded; the branch only waits for each flow's first value.
                // Content is observed by the part of id before the first colon, so "abc:1:2"
                // observes "abc".
                MetaFlows.metaFor(model.metaRepository, extra as String, id).first(MetaResultFilter(2, 26))
                (model.contentRepository as DefaultContentRepository).observe(id.substringBefore(":")).first()
                Unit
            }
            4 -> {
                // A null selection returns at once, without the delay.
                val selection = (extra as ValueHolder<PendingSelection?>).value ?: return Unit
                delay(140L)
                (param as (PendingSelection) -> Any?).invoke(selection)
                Unit
            }
            5 -> {
                val model = target as PlaybackModel
                val source = extra as StreamSource
                StreamStore.saveLastStream(
                    model.streamStore, model.contentId, param as String, source.url, source.headers,
                    source.title, source.subtitle, source.sizeBytes, source.provider,
                    model.contentType, model.contentName
                )
                Unit
            }
            6 -> {
                val model = target as SettingsModel
                // The flag is cleared before the lookup, so one pending request leads to at most
                // one reveal, even when the style has no anchor.
                val pending = model.revealPending
                model.revealPending = false
                if (pending) {
                    val anchor = (param as Map<SettingsUiStyle, StyleAnchor>)[extra as SettingsUiStyle]
                    if (anchor != null) {
                        AnchorActions.reveal(2, anchor)
                    }
                }
                Unit
            }
            7 -> {
                val model = param as SettingsModel
                val access = model.accessSource.access.value
                val store = model.themeStore
                // The custom colors are resolved against the current access tier before they are
                // stored.
                val colors = resolveCustomThemeColors(extra as CustomThemeColors, access.tier)
                StoreUpdates.update(ThemeStore.storeOf(store), ThemeStoreUpdate(25, store, colors))
                Unit
            }
            8 -> {
                val theme = extra as AppTheme
                val model = param as SettingsModel
                val access = model.accessSource.access.value
                // A theme outside the entitled list is ignored without any error.
                if (!availableAppThemes(access.entitlements).contains(theme)) {
                    return Unit
                }
                val store = model.themeStore
                StoreUpdates.update(ThemeStore.storeOf(store), ThemeStoreUpdate(28, store, theme))
                Unit
            }
            9 -> {
                val model = extra as CollectionSearchModel
                val query = param as String
                // A blank query returns an empty list before settings are read or the API is
                // called.
                if (query.isBlank()) {
                    return emptyList<Any?>()
                }
                val language = model.settingsSource.tmdbSettings.first().language
                val response = model.tmdbApi.searchCollections("", query.trim(), language)
                // A missing body or missing results also give an empty list.
                response.body?.results ?: emptyList<Any?>()
            }
            10 -> {
                val step = target as SyncStep
                // null means the step succeeded. Cancellation is rethrown so it still propagates,
                // and any other failure is returned as a SyncFailure value carrying the step's
                // description.
                try {
                    step.run(param as SyncInput, extra as SyncTarget)
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    SyncFailure(step.describe(), e)
                }
            }
            11 -> {
                val model = target as DashboardModel
                val catalogs = model.catalogSource
                // collect suspends for as long as the combined flows run. Each emission from any
                // of the five sources is merged by DashboardCombiner and passed on to
                // StateCollector.
                combine(
                    catalogs.primaryItems, catalogs.secondaryItems, (param as PreferencesSource).preferences,
                    (extra as ProfileSource).activeProfile, model.layoutSource.layout, DashboardCombiner()
                ).collect(StateCollector(model, 17))
                Unit
            }
            // Unlike branch 0, dropWhile skips the states the filter accepts and returns the first
            // other state, or null if the flow ends first.
            12 -> MetaFlows.metaFor((target as TraktShowLookup).metaRepository, param as String, extra as String)
                .dropWhile(MetaResultFilter(2, 29))
                .firstOrNull()
            13 -> (extra as TraktShowLookup).traktApi.getShowSeasons(value as String, param as String, "episodes")
            14 -> (extra as TraktListsRepository).traktApi.deleteUserList(value as String, "me", param as String)
            15 -> (param as TraktListsRepository).traktApi.reorderUserLists(
                value as String, "me", TraktReorderListsRequestDto(extra as ArrayList<Long>)
            )
            16 -> (extra as TraktProgressRepository).traktApi.getShowProgressWatched(value as String, param as String)
            17 -> {
                // One async job is started per history item; awaitAll keeps the input order and
                // fails if any job fails.
                val scope = value as CoroutineScope
                val repository = extra as TraktProgressRepository
                (param as List<TraktUserEpisodeHistoryItemDto>)
                    .map { item -> scope.async(block = HistoryItemLoader(repository, item)) }
                    .awaitAll()
            }
            // The !! throws NullPointerException when the show has no tmdbId.
            18 -> (param as TraktProgressRepository).traktApi.searchById(
                value as String, "tmdb", (extra as ShowLookup).tmdbId!!.toString(), "show"
            )
            19 -> {
                val repository = target as TraktProgressRepository
                // The preference is read once, before update, which may rerun its lambda;
                // returning current leaves the state unchanged.
                val episodeAware = repository.preferences.episodeAwareProgress.first()
                val progress = extra as WatchProgress
                val contentId = param as String?
                repository.progressState.update { current ->
                    val items = current.toMutableList()
                    // Stored ids are reduced with baseContentId, while contentId is compared as
                    // given.
                    val index = items.indexOfFirst { TraktProgressRepository.baseContentId(it.contentId) == contentId }
                    if (index >= 0) {
                        val existing = items[index]
                        // Without episode awareness only lastWatched decides: an older timestamp
                        // keeps the stored entry, and an equal or newer one replaces it.
                        if (episodeAware) {
                            // Keep the stored entry unless the new one is at a later season/episode,
                            // or at the same one and watched no earlier.
                            val season = progress.season ?: -1
                            // Missing season or episode counts as -1. For example, a stored S2E5
                            // is replaced by S2E6 and kept against S1E9.
                            if (season <= (existing.season ?: -1)) {
                                if (progress.season != existing.season) {
                                    return@update current
                                }
                                val episode = progress.episode ?: -1
                                // At the same episode, the new entry wins unless its lastWatched
                                // is earlier than the stored one.
                                if (episode <= (existing.episode ?: -1) &&
                                    (progress.episode != existing.episode || progress.lastWatched < existing.lastWatched)
                                ) {
                                    return@update current
                                }
                            }
                        } else if (progress.lastWatched < existing.lastWatched) {
                            return@update current
                        }
                        items[index] = progress
                    } else {
                        items.add(progress)
                    }
                    // The list is sorted again after every insert or replacement.
                    items.sortedWith(ProgressOrdering(6))
                }
                Unit
            }
            20 -> {
                val importer = target as TraktListImporter
                val input = (extra as String).trim()
                // Accepts a numeric id, a list URL or a bare list slug.
                val listId: String? = if (!input.isBlank()) {
                    input.toLongOrNull()?.toString()
                        ?: Regex("[?&]id=([^&#/]+)").find(input)
                            ?.groupValues?.getOrNull(1)?.takeUnless { it.isBlank() }
                        ?: Regex("trakt\\.tv/lists/([^/?#]+)", RegexOption.IGNORE_CASE).find(input)
                            ?.groupValues?.getOrNull(1)?.takeUnless { it.isBlank() }
                        ?: Regex("trakt\\.tv/users/[^/]+/lists/([^/?#]+)", RegexOption.IGNORE_CASE).find(input)
                            ?.groupValues?.getOrNull(1)?.takeUnless { it.isBlank() }
                        ?: if (Regex("[A-Za-z0-9_-]+").matches(input)) input else null
                } else {
                    null
                }
                if (listId == null) {
                    // Failures are raised as IllegalStateException with a message taken from the
                    // importer's string resources.
                    throw IllegalStateException(importer.text(2131821182).toString())
                }
                val response = TraktListImporter.authorizedCall(importer, ListSummaryCall(importer, listId, 0))
                // A non-2xx response is turned into an error message built from its HTTP code.
                if (!response.raw.isSuccessful) {
                    throw IllegalStateException(
                        TraktListImporter.httpErrorMessage(importer, response.raw.code, importer.text(2131821185)).toString()
                    )
                }
                val summary = response.body ?: throw IllegalStateException(importer.text(2131821185).toString())
                // The id comes from the summary, else from a numeric listId; a slug such as
                // "my-list" has no numeric fallback.
                val traktId = summary.ids?.trakt ?: listId.toLongOrNull()
                    ?: throw IllegalStateException(importer.text(2131821183).toString())
                // A blank name is stored as null.
                val name = summary.name?.takeUnless { it.isBlank() }
                ImportedTraktList(name, PosterPicker.firstUrl(summary.images?.posters), traktId)
            }
            else -> {
                val manager = target as UpdateManager
                val downloader = manager.downloader
                val url = (param as UpdateRelease).downloadUrl
                val file = extra as File
                val onProgress = DownloadProgress(manager, 24)
                // runCatching turns any failure inside into a failed Result instead of throwing,
                // so the caller receives Result<File>.
                runCatching {
                    file.parentFile?.mkdirs()
                    // Any file left from an earlier attempt is removed before writing starts.
                    if (file.exists()) {
                        file.delete()
                    }
                    val request = Request.Builder().url(url).build()
                    downloader.httpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            throw IllegalStateException("Download failed: HTTP ${response.code}")
                        }
                        val body = response.body ?: throw IllegalStateException("Empty download body")
                        // total is null when the server sends no usable length (negative or zero),
                        // and that null is passed to the progress callback.
                        val total = body.contentLength().takeIf { it > 0L }
                        var downloaded = 0L
                        body.byteStream().use { input ->
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val read = input.read(buffer)
                                    // read returns -1 at end of stream; a zero-byte read is also
                                    // treated as the end.
                                    if (read <= 0) {
                                        break
                                    }
                                    output.write(buffer, 0, read)
                                    downloaded += read.toLong()
                                    // Progress is reported after each chunk with the running byte
                                    // count, such as 8192 and then 16384.
                                    onProgress.invoke(downloaded, total)
                                }
                                output.flush()
                            }
                        }
                        // The downloaded file becomes the success value of the Result.
                        file
                    }
                }
            }
        }
    }
}
