/*
 * Picks and starts a stream for a video automatically, or falls back to the source list. It reads
 * player settings, then launches a StreamFetchJob that shares Ref holders and a
 * CompletableDeferred with this coroutine. This coroutine waits on the deferred with a time limit,
 * picks from whatever streams were fetched if nothing has been chosen yet, and cancels the job.
 * Next it resolves the chosen stream, counts down three seconds in the playback state, and plays
 * the stream. If there is no stream, resolving fails, or any non-cancellation exception occurs, it
 * opens source selection instead.
 */
package unnamed

import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.enabledAddons
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Implements a suspend function of CoroutineScope, so an instance can be passed as a coroutine
 * body; the scope it receives is where the fetch job is launched.
 */
class StreamResolveCoroutine(
    private val viewModel: PlayerViewModel,
    private val video: Video,
    private val isRefresh: Boolean,
    private val contentId: String,
    private val defaultProvider: Provider,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Clears any pending selection and marks auto-play resolved, so no countdown is left on screen
     * before another path takes over.
     */
    private fun resetState() {
        viewModel.getPlaybackStateFlow().update {
            it.copy(playbackSelection = null, isAutoPlayResolved = true)
        }
    }

    companion object {
        /**
         * Stores the pick in the shared holders and wakes the waiting coroutine; completing an
         * already completed deferred has no effect, but a later call still overwrites the holders.
         */
        @JvmStatic
        fun selectStream(
            picked: Ref.BooleanRef,
            selected: Ref.ObjectRef<Stream>,
            deferred: CompletableDeferred<Unit>,
            stream: Stream,
        ) {
            picked.element = true
            selected.element = stream
            deferred.complete(Unit)
        }

        /**
         * Flattens the streams of the addons kept by filterByAddons and lets filterStreams choose;
         * the preferred quality is passed only when the setting asks for it.
         */
        @JvmStatic
        fun pickStream(
            addonNames: List<String>,
            mode: StreamSelectionMode,
            query: String,
            sourceFilter: SourceFilter,
            addonFilter: Set<String>,
            qualityFilter: Set<String>,
            settings: CacheSettings,
            viewModel: PlayerViewModel,
            directStreamsOnly: Boolean,
            addonStreams: List<AddonStreams>,
        ): Stream? {
            val filtered = StreamUtils.filterByAddons(addonStreams, addonNames)
            val all = ArrayList<Stream>()
            for (filteredAddonStreams in filtered) {
                all.addAll(filteredAddonStreams.streams)
            }

            val usePreferredQuality = settings.usePreferredQuality
            return StreamUtils.filterStreams(
                all,
                mode,
                query,
                sourceFilter,
                addonNames.toSet(),
                addonFilter,
                qualityFilter,
                if (usePreferredQuality) viewModel.preferredQuality else null,
                usePreferredQuality,
                directStreamsOnly,
            )
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.getStreamRepository().setActive(false)
            val settings = viewModel.playerSettingsDataStore.playerSettings.first()
            // True only in MANUAL mode with selection-only or preferred quality enabled, e.g.
            // MANUAL plus usePreferredQuality gives true.
            val onlyCachedAutoSelect = settings.streamSelectionMode == StreamSelectionMode.MANUAL &&
                (settings.isStreamSelectionOnlyEnabled || settings.usePreferredQuality)
            // Example: MANUAL, preferred quality on, selection-only off gives true; with
            // selection-only enabled and active it gives false.
            val directStreamsOnlyAutoSelect = onlyCachedAutoSelect &&
                (!settings.isStreamSelectionOnlyEnabled || !settings.isStreamSelectionOnlyActive()) &&
                settings.usePreferredQuality

            // Manual selection without cached auto-select: open the source list instead.
            if (settings.streamSelectionMode == StreamSelectionMode.MANUAL && !onlyCachedAutoSelect) {
                resetState()
                StreamResolver.openSourceSelection(viewModel, video, true)
                return
            }

            val addons = enabledAddons(
                (viewModel.getAddonRepository() as AddonRepositoryImpl).installedAddons.first()
            )
            val enabledAddonNames = addons.map { it.displayName }
            // In cached auto-select every filter is relaxed: first stream, empty query, all
            // sources, and no addon or quality restriction.
            val mode = if (onlyCachedAutoSelect) StreamSelectionMode.FIRST_STREAM else settings.streamSelectionMode
            val query = if (onlyCachedAutoSelect) "" else settings.searchQuery()
            val sourceFilter = if (onlyCachedAutoSelect) SourceFilter.ALL_SOURCES else settings.sourceFilter()
            val addonFilter: Set<String> = if (onlyCachedAutoSelect) emptySet() else settings.addonFilter()
            val qualityFilter: Set<String> = if (onlyCachedAutoSelect) emptySet() else settings.qualityFilter()

            // These holders are shared with StreamFetchJob, so both coroutines read and write the
            // same values.
            val selectedStream = Ref.ObjectRef<Stream>()
            val lastErrorOrStream = Ref.ObjectRef<Any>()

            val pickedStream = Ref.BooleanRef()
            val timeOut = Ref.BooleanRef()
            val fetchedAddonStreams = Ref.ObjectRef<List<AddonStreams>>()
            val deffer = CompletableDeferred<Unit>()

            val timeoutSec = settings.autoSelectTimeoutSec
            val job = scope.launch(
                block = StreamFetchJob(
                    viewModel,
                    contentId,
                    video,
                    pickedStream,
                    fetchedAddonStreams,
                    deffer,
                    timeOut,
                    settings,
                    lastErrorOrStream,
                    enabledAddonNames,
                    mode,
                    query,
                    sourceFilter,
                    addonFilter,
                    qualityFilter,
                    directStreamsOnlyAutoSelect,
                    selectedStream,
                )
            )
            // For example, a 10 second setting becomes 10000 ms.
            val timeoutMs = timeoutSec * 1000L

            // Picks from the streams fetched so far when nothing has been picked yet.
            fun pickFromFetched() {
                // Skips picking when the fetch job or an earlier call already chose a stream, so
                // that choice is kept.
                if (!pickedStream.element) {
                    val streams = fetchedAddonStreams.element
                    if (streams != null) {
                        pickStream(
                            enabledAddonNames,
                            mode,
                            query,
                            sourceFilter,
                            addonFilter,
                            qualityFilter,
                            settings,
                            viewModel,
                            directStreamsOnlyAutoSelect,
                            streams,
                        )?.let { selectStream(pickedStream, selectedStream, deffer, it) }
                    }
                }
            }

            // Timeout
            if (timeoutSec > 0 && timeoutSec != Int.MAX_VALUE) {
                // The result is ignored, so control continues whether the deferred completed or
                // the window expired.
                withTimeoutOrNull(timeoutMs) { deffer.await() }
                // Raised after the first window and handed to the fetch job through the shared
                // holder.
                timeOut.element = true
                if (!pickedStream.element) {
                    if (fetchedAddonStreams.element != null) {
                        // For a 5 second setting, the worst case is two 5 second windows, about 10
                        // seconds in total.
                        pickFromFetched()
                    } else {
                        // Nothing fetched yet: wait one more timeout window.
                        withTimeoutOrNull(timeoutMs) { deffer.await() }
                        pickFromFetched()
                    }
                }
            } else if (timeoutSec == 0) {
                // A zero setting marks the timeout as reached before waiting, but still waits up
                // to two minutes for a pick.
                timeOut.element = true
                withTimeoutOrNull(120_000L) { deffer.await() }
                pickFromFetched()
            } else { // No limit configured: wait at most two minutes
                // Reached for negative values and Int.MAX_VALUE; in this branch timeOut stays
                // false.
                withTimeoutOrNull(120_000L) { deffer.await() }
                pickFromFetched()
            }

            // Stops fetching once the decision is made; the selected stream is then read from the
            // shared holder.
            job.cancel()
            // A null result here, from no selection or a failed resolve, leads to the fallback
            // below.
            val resolvedStream = selectedStream.element?.let {
                StreamResolver.resolveStream(viewModel, it, video.season, video.episode)
            }

            if (resolvedStream == null) {
                resetState()
                // Keeps the next-episode chrome when the fetch recorded an error or stream, or
                // when a stream was chosen but could not be resolved.
                val retainNextEpisodeChrome = lastErrorOrStream.element != null || selectedStream.element != null
                StreamResolver.openSourceSelection(viewModel, video, retainNextEpisodeChrome)
                return
            }

            // Show modal with source
            val sourceToText = (resolvedStream.name?.takeIf { it.isNotBlank() } ?: resolvedStream.addonName).trim()

            val stateFlow = viewModel.getPlaybackStateFlow()
            // Publishes 3, 2, 1 one second apart, about three seconds in total, labelling the
            // entry with the next episode or the default provider.
            for (i in 3 downTo 1) {
                stateFlow.update {
                    it.copy(
                        playbackSelection = PlaybackSelection(
                            it.nextEpisode ?: defaultProvider,
                            false,
                            sourceToText,
                            i,
                        )
                    )
                }
                delay(1000L)
            }

            // Hides the overlay and clears the countdown before playback starts.
            viewModel.getPlaybackStateFlow().update {
                it.copy(showNextEpisodeOverlay = false, playbackSelection = null, isAutoPlayResolved = true)
            }

            StreamResolver.playStream(viewModel, resolvedStream, video, !isRefresh)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other error resets the state and opens source selection without keeping the
            // next-episode chrome.
            resetState()
            StreamResolver.openSourceSelection(viewModel, video, false)
        }
    }
}
