/*
 * Runs one of many unrelated suspend blocks, chosen by caseId, from a single class: invoke casts
 * receiver and argument (and, for some cases, its own input) to the types that case expects and
 * calls into view models, flows and helpers. The primary constructor takes any caseId, while the
 * secondary constructors fix the caseId and the argument layout for cases 11, 23 and 26.
 * resumeLabel is only an extra integer slot, set by the constructors and read by cases 11 and 26.
 * A wrong caseId or mismatched receiver or argument types make the casts throw ClassCastException
 * when invoke runs.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.Context
import android.view.textclassifier.TextClassifier
import androidx.compose.material.ripple.RippleNode
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

/**
 * Several suspend blocks merged into one class; [caseId] selects the block that [invoke] runs.
 */
class MultiCaseLambda2(
    val caseId: Int,
    var receiver: Any?,
    val argument: Any?
) {
    /**
     * Read only by case 11, as the index passed to ListUpdater.build, and by case 26, as the
     * position written to preferences; it stays 0 unless the constructors at 38 or 42 set it.
     */
    var resumeLabel: Int = 0

    /**
     * Leaves receiver null, which suits cases that read only argument or input, such as 7, 14, 20,
     * 21, 25 and 28.
     */
    constructor(caseId: Int, argument: Any?) : this(caseId, null, argument)

    /**
     * Fixes case 11 and stores index in resumeLabel, so the same value is passed to
     * ListUpdater.build whenever invoke runs.
     */
    constructor(listState: ListState, viewModel: HomeCatalogViewModel, index: Int) : this(11, listState, viewModel) {
        resumeLabel = index
    }

    /**
     * Fixes case 26 with a null receiver; position goes into resumeLabel and is later written
     * under orderState.positionKey.
     */
    constructor(orderState: ListOrderState, position: Int) : this(26, null, orderState) {
        resumeLabel = position
    }

    /**
     * Fixes case 23; a null classifier is allowed and makes invoke return null without calling
     * block.
     */
    constructor(classifier: TextClassifier?, block: suspend (TextClassifier) -> Any?) : this(23, classifier, block)

    /**
     * Only cases 7, 20, 21, 25, 26 and 28 read input, as a ChatSession, CoroutineScope,
     * HttpRequestBody or f45; every other case ignores it.
     */
    suspend fun invoke(input: Any?): Any? {
        when (caseId) {
            0 -> {
                val source = receiver as o35
                val token = argument as SessionToken
                source.a(token)
                return Unit
            }

            1 -> {
                val source = receiver as o35
                val event = argument as ErrorEvent
                source.a(event)
                return Unit
            }

            2 -> {
                val session = receiver as MediaSession2
                val tracker = ProgressTracker(24)
                // The progress request is awaited before subscribing, and a null events() ends the
                // case without collecting anything.
                ServiceLocator.forContext(coroutineContext).await(ProgressRequest(1, tracker))
                val events = session.events() ?: return Unit
                events.collect(ContinuationOwner(argument as SizeSpec, 0))
            }

            3 -> {
                val orderState = receiver as ListOrderState
                val continuation = argument as AuthRetryContinuation
                // distinctUntilChanged drops consecutive equal values, so the continuation handles
                // each distinct update once.
                orderState.updates.distinctUntilChanged().collect(ContinuationOwner(continuation, 1))
                return Unit
            }

            4 -> {
                val repository = receiver as LibraryRepository2
                val params = argument as QueryParams
                CollapsibleSection.load(repository, params)
                return Unit
            }

            5 -> {
                val scope = receiver as pk6
                val valueState = argument as TextFieldValueState
                RetryHandler.handle(scope, ActionCallback(valueState, 1))
                return Unit
            }

            6 -> {
                val indicator = argument as LoadingIndicator
                // Waiting for the previous job to finish lets its finally block hide the indicator
                // before this run sets alpha to 1, so two loops never write alpha at once.
                val previousJob = receiver as Job?
                previousJob?.cancelAndJoin()
                // Blinks every 500 ms while animating; always hidden once the block ends.
                try {
                    indicator.alpha.update(1.0f)
                    // When not animating, the indicator stays fully visible until cancellation,
                    // and the finally block then hides it.
                    if (!indicator.animate) awaitCancellation()
                    // Visible for 500 ms, then alternates hidden 500 ms and visible 500 ms, a
                    // one-second cycle that runs until cancelled.
                    delay(500L)
                    while (true) {
                        indicator.alpha.update(0.0f)
                        delay(500L)
                        indicator.alpha.update(1.0f)
                        delay(500L)
                    }
                } finally {
                    indicator.alpha.update(0.0f)
                }
            }

            7 -> {
                val session = input as ChatSession
                val items = argument as List<*>
                ChatCollector.forward(items, session)
                return Unit
            }

            8 -> {
                val block = receiver as suspend (Any?) -> Any?
                val token = argument as SessionToken2
                // Unwraps the token's value and returns whatever the stored block returns for it.
                return block.invoke(token.value)
            }

            9 -> {
                val viewModel = receiver as HomeCatalogViewModel
                // combine emits only after both sources have emitted once, then again on each
                // later emission from either; collectLatest cancels an unfinished CatalogUpdater
                // when a newer pair arrives.
                val catalogs = combine(
                    viewModel.catalogSource.items,
                    (viewModel.repository as CatalogRepositoryImpl).observeCatalogs(),
                    CatalogCombiner(3, 1)
                )
                catalogs.collectLatest(CatalogUpdater(5, viewModel, argument as LinkedHashMap<*, *>))
                return Unit
            }

            10 -> {
                // If this block is cancelled during the 500 ms wait, CatalogSync.update is skipped
                // entirely.
                delay(500L)
                CatalogSync.update((receiver as HomeCatalogViewModel), (argument as List<*>))
                return Unit
            }

            11 -> {
                val listState = receiver as ListState
                val viewModel = argument as HomeCatalogViewModel
                return ListUpdater.build(listState, viewModel.catalogRows, viewModel.focusedRow, resumeLabel)
            }

            12 -> {
                val loader = receiver as CatalogFlowLoader
                val account = argument as AccountInfo
                CatalogFlow.observe(loader, account)
            }

            13 -> {
                val activity = receiver as MainActivity
                activity.authSessionNoticeDataStore.notices.collect(ActionCollector(argument as Context, activity, 9))
                return Unit
            }

            14 -> {
                val activity = argument as MainActivity
                // Reading and clearing the flag together makes one pending invalidation yield
                // INVALIDATED for a single run; later runs use AUTOMATIC until the flag is set
                // again.
                val reason = if (activity.pendingProgressInvalidation) {
                    activity.pendingProgressInvalidation = false
                    InvalidationReason.INVALIDATED
                } else {
                    InvalidationReason.AUTOMATIC
                }
                val coordinator = activity.trackingProgressRefreshCoordinator
                // Inside supervisorScope a failing child does not cancel its siblings, and the
                // call returns only after all children finish.
                supervisorScope(ProgressRefreshBlock(coordinator, reason))
                return Unit
            }

            15 -> {
                val previousJob = receiver as Job?
                previousJob?.join()
                val controller = argument as ScrollController
                if (controller.pendingCount > 0) {
                    withContext(he2.c, PendingWorkBlock(8, controller))
                }
                return Unit
            }

            16 -> {
                val viewModel = receiver as MetaDetailsViewModel
                val meta = argument as Meta
                MetaDetailsViewModel.loadMeta(viewModel, meta)
                return Unit
            }

            17 -> {
                val carousel = receiver as CarouselState2
                val stateFlow = a67.e0(CarouselStateReader(carousel, 4))
                stateFlow.collect(ResultSinkCollector(argument as ResultSink, 0))
                return Unit
            }

            18 -> {
                val state = receiver as n45<Any?>
                val stateFlow = a67.e0(StateValueReader(6, state))
                stateFlow.collect(ResultSinkCollector(argument as ResultSink, 1))
                return Unit
            }

            19 -> {
                val state = receiver as StateFlow<*>
                val flag = argument as ImageRequestFlag
                state.collect(ContinuationOwner(flag, 6))
            }

            20 -> {
                val processor = argument as SwipeProcessor
                val scope = input as CoroutineScope
                try {
                    // Activity is checked before each receive, and receive suspends until the next
                    // position arrives.
                    while (scope.coroutineContext.isActive) {
                        val position = processor.events.receive()
                        // Both thresholds are converted through the processor's density on every
                        // event, so a density change applies from the next event on.
                        val first = processor.density.q0(ScrollStateHolder.firstThreshold)
                        val second = processor.density.q0(ScrollStateHolder.secondThreshold)
                        SwipeProcessor.dispatchScroll(processor, processor.scrollLogic, position as ItemPosition, first, second)
                    }
                } finally {
                    // Clears receiverJob however the loop ends, whether by cancellation or by an
                    // exception from receive.
                    processor.receiverJob = null
                }
                return Unit
            }

            21 -> {
                val parser = argument as ResponseParser
                val response = input as HttpRequestBody
                val body = response.body
                // A null body throws IllegalStateException before any reading starts.
                val source = ResponseParser.readBody(
                    parser,
                    body ?: throw IllegalStateException("body == null")
                ) as ResponseBody2
                // The MIME type comes from the URL and the Content-Type header, and the result is
                // always marked as coming from the network.
                val mimeType = ResponseParser.resolveMimeType(parser.url, response.headers.get("Content-Type"))
                return ResponseBodySource(
                    source,
                    mimeType,
                    ImageLoaderSource.NETWORK
                )
            }

            22 -> {
                val controller = receiver as InputController
                val block = argument as suspend (Any?) -> Unit
                // The block runs through scrollLogic tagged as user input.
                controller.scrollLogic.f(InputSource.UserInput, block)
                return Unit
            }

            23 -> {
                val classifier = receiver as TextClassifier?
                return if (classifier != null) (argument as suspend (TextClassifier) -> Any?).invoke(classifier) else null
            }

            24 -> {
                val viewModel = receiver as PlayerViewModel
                val contentId = argument as String
                // A null rating leaves the player state untouched, and the case returns Unit.
                val rating = viewModel.ratingRepository.getRating(contentId) as ContentRating?
                if (rating != null) {
                    val context: Context = viewModel.appContext
                    val stateFlow: MutableStateFlow<PlayerUiState> = viewModel.playerStateFlow
                    // Category keys map to string resources; a key missing from this map falls
                    // back to the raw key when labels are built.
                    val categoryLabels: Map<String, String> = mapOf(
                        "nudity" to context.getString(2131822664),
                        "violence" to context.getString(2131822669),
                        "profanity" to context.getString(2131822665),
                        "alcohol" to context.getString(2131822662),
                        "frightening" to context.getString(2131822663)
                    )
                    // Ordering is delegated to LabelComparator, which receives these ranks: severe
                    // 0, moderate 1, mild 2.
                    val severityOrder: Map<String, Int> =
                        mapOf("severe" to 0, "moderate" to 1, "mild" to 2)
                    // listOfNotNull drops absent categories, so entries holds between zero and
                    // five pairs.
                    val entries = listOfNotNull(
                        rating.nudity?.let { "nudity" to it },
                        rating.violence?.let { "violence" to it },
                        rating.profanity?.let { "profanity" to it },
                        rating.alcohol?.let { "alcohol" to it },
                        rating.frightening?.let { "frightening" to it }
                    ).sortedWith(
                        LabelComparator(severityOrder, 11)
                    )
                    val labels =
                        ArrayList<SubtitleLabel>(entries.size)
                    for (pair in entries) {
                        val level = (pair.second as String).lowercase()
                        // Matching uses the lowercased level, so "Severe" maps to the severe
                        // string, while an unknown level such as "Extreme" is shown unchanged in
                        // its original case.
                        val levelLabel = when (level) {
                            "severe" -> context.getString(2131822668)
                            "moderate" -> context.getString(2131822667)
                            "mild" -> context.getString(2131822666)
                            else -> pair.second as String
                        }
                        labels.add(
                            SubtitleLabel(
                                categoryLabels[pair.first]
                                    ?: pair.first, levelLabel
                            )
                        )
                    }
                    val subList: List<SubtitleLabel> = labels.take(5)
                    // compareAndSet fails if another writer changed the state after it was read,
                    // and the loop then retries with the fresh value, so concurrent edits to other
                    // fields are not lost.
                    do {
                        val playerUiState = stateFlow.value
                    } while (!stateFlow.compareAndSet(playerUiState, playerUiState.copy(activeSkipInterval = subList)))
                    // The content rating is shown only if the player is playing when this check
                    // runs.
                    if (stateFlow.value.isPlaying) {
                        ProgressTrackerNav.showContentRating(viewModel)
                    }
                }
                return Unit
            }

            25 -> {
                val viewModel = argument as PlayerViewModel
                val scope = input as CoroutineScope
                // The first sync happens after 90 seconds, not at once; cancellation during the
                // delay ends the loop without a final sync.
                while (scope.isActive) {
                    delay(90000L)
                    PlaybackHelper.syncProgress(viewModel)
                }
                return Unit
            }

            26 -> {
                val preferences = input as f45
                val orderState = argument as ListOrderState
                // Saves the position and then a true flag, each under a key supplied by
                // orderState.
                preferences.e(orderState.positionKey, resumeLabel)
                preferences.e(orderState.savedKey, true)
                return Unit
            }

            27 -> {
                val loader = receiver as ImageItemLoader
                val request = argument as d43
                return loader.execute(request, 0)
            }

            28 -> {
                val scope = input as CoroutineScope
                val node = argument as RippleNode
                node.s.a.collect(ActionCollector(node, scope, 13))
                return Unit
            }

            else -> {
                // offset packs two Float bit patterns into one Long: x in the high 32 bits, y in
                // the low 32.
                val source = receiver as IdentityLambdaSource
                // Both halves of the packed offset are negated when reversed.
                val sign: Float = if (source.reversed) -1.0f else 1.0f
                val scrollLogic = (argument as sc7).R
                // Example: x 3.0 and y -2.0 with reversed set become -3.0 and 2.0. When repacking,
                // the low mask matters because a negative y has its top raw bit set, and toLong
                // would otherwise sign-extend ones over x.
                val x: Float = Float.fromBits((source.offset shr 32).toInt()) * sign
                val y: Float = Float.fromBits((source.offset and 4294967295L).toInt()) * sign
                scrollLogic.b(
                    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 4294967295L),
                    false
                )
                return Unit
            }
        }
    }
}
