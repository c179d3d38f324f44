/*
 * Runs one of three suspending jobs: collecting a combined content flow, fetching lyrics for a
 * track key into shared repository maps, or starting a track session after a bounded candidate
 * lookup. Each public constructor puts its arguments into the untyped private slots, whose names
 * do not match what they hold. The body chosen by variant casts those slots back, so a
 * constructor's slot order must match the casts in its body.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Three coroutine bodies sharing one class; [variant] selects the one that runs.
 */
class TrackLookupLambda private constructor(
  private val variant: Int,
  private val params: Any?,
  private val dataSource: Any?,
  private val state: Any?,
  private val values: Any?,
  private val resumeState: Any?,
  private val sessionId: Any?,
  private val region: Any?,
  private val context: Any?,
  private val token: Long,
) {
  /**
   * Slots: state holds the resolver, values the source, resumeState the title, sessionId the
   * query, region the key and context the target id.
   */
  constructor(
    resolver: LyricsRepository,
    source: String,
    title: String,
    query: String,
    key: String,
    token: Long,
    targetId: String?,
  ) : this(1, null, null, resolver, source, title, query, key, targetId, token)

  /**
   * Slots: params holds the queries, dataSource the controller, state the item, values the
   * headers, resumeState the title, sessionId the options and region the callback.
   */
  constructor(
    queries: List<*>?,
    controller: SessionController,
    item: TrackItem,
    title: String,
    headers: Map<*, *>,
    token: Long,
    options: TrackOptions,
    context: Context,
    callback: ResultCallback,
  ) : this(2, queries, controller, item, headers, title, options, callback, context, token)

  constructor(
    first: Function0<*>,
    second: Function0<*>,
    third: Function0<*>,
    values: Map<*, *>,
    contentState: ContentState,
    host: ContentHost,
    sink: ContentSink,
    context: Context,
    token: Long,
  ) : this(0, first, second, third, values, contentState, host, sink, context, token)

  suspend operator fun invoke(scope: CoroutineScope) {
    when (variant) {
      0 -> resolveFlow(scope)
      1 -> resolveTrack()
      else -> lookupTrack()
    }
  }

  private suspend fun resolveFlow(scope: CoroutineScope) {
    // When the combined flow emits again, collectLatest cancels the handling of the previous
    // emission, so only the newest value is processed to the end.
    FlowSources.fromProvider(
        CombinedProvider(
          params as Function0<*>,
          dataSource as Function0<*>,
          state as Function0<*>,
          2,
        ),
      )
      .collectLatest(
        ContentCollector(
          values as Map<*, *>,
          scope,
          resumeState as ContentState,
          sessionId as ContentHost,
          region as ContentSink,
          context as Context,
          token,
          null,
        ),
      )
  }

  private suspend fun resolveTrack() {
    val targetId = context as String?
    val title = resumeState as String
    val key = region as String
    val resolver = state as LyricsRepository
    val queue = resolver.primaryByKey
    val inFlight = resolver.inFlight
    val secondaryQueue = resolver.secondaryByKey
    val query = sessionId as String
    // Any failure here, including a result that is not a String, leaves the id null, and the fetch
    // still runs.
    val resolvedId =
      runCatching {
        resolver.idResolver.resolve(key, query, null) as String
      }.getOrNull()
    val lyric =
      LyricFetcher.fetch(
        resolver.fetcher,
        values as String,
        LyricsRepository.queryFor(resolver, title),
        resolvedId,
        sessionId as String,
      )
    // Another request took over while this one was running
    if (
      resolver.activeKey != key ||
        resolver.activeToken != token
    ) {
      // A superseded result changes neither the maps nor the missing set; only the in-flight mark
      // for the key is cleared.
      inFlight.remove(key)
      return
    }
    // The page fallback runs only when the first fetch gave no non-blank primary text and a
    // non-blank target id exists.
    val finalLyric =
      if (
        lyric?.primary.isNullOrBlank() &&
          !targetId.isNullOrBlank()
      ) {
        // Nothing found: retry with the video page of the track
        val url =
          "https://www.youtube.com/watch?v=" +
            targetId
        resolver.fetcher.fetchFromUrl(
          url,
          values as String,
          LyricsRepository.queryFor(resolver, title),
        )
      } else {
        lyric
      }
    val primary = finalLyric?.primary
    if (!primary.isNullOrBlank()) {
      queue.update {
        it +
          (
            key to
              primary
          )
      }
      // The !! cannot fail here, because a non-blank primary implies finalLyric is non-null.
      val secondary = finalLyric!!.secondary
      if (
        !secondary.isNullOrBlank()
      ) {
        secondaryQueue.update {
          it +
            (
              key to
                secondary
            )
        }
      } else {
        // Removing the key stops an older secondary text from pairing with the new primary.
        secondaryQueue.update { it - key }
      }
    } else {
      // With no text, the key is marked missing and removed from both maps.
      resolver.missing.add(key)
      queue.update { it - key }
      secondaryQueue.update { it - key }
    }
    inFlight.remove(key)
  }

  private suspend fun lookupTrack() {
    val controller = dataSource as SessionController
    val settings = controller.settings
    val queries =
      params as List<*>?
    val candidates =
      if (queries != null) try {
        // The lookup is bounded to 10000 ms. A timeout, an exception or a null queries list all
        // leave candidates null.
        withTimeoutOrNull(10000L, ControllerTask(4, controller, queries, null)) as List<*>?
      } catch (_: Exception) {
        null
      } else null
    // This call sits outside both try blocks, so a failure here propagates instead of being
    // reported as false.
    SettingsChecks.ensureReady(settings)
    val found =
      try {
        val starter = controller.starter
        val item = state as TrackItem
        starter.start(
          item,
          resumeState as String,
          TrackItem.keyOf(item),
          values as Map<*, *>,
          token,
          candidates = candidates,
          options = sessionId as TrackOptions,
          label = settings.label,
          context = context as Context,
        )
      } catch (_: Exception) {
        // Any exception from start reaches the callback as false.
        false
      }
    (region as ResultCallback).invoke(
      found,
    )
  }
}
