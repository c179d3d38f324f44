/*
 * Carries two families of callbacks in one class. invoke(p1) picks its body by tag and reads
 * offset, arg1 and arg2; invoke() picks its body by kind and reads the capture fields and the
 * three lateinit states. The primary constructor and the two small secondary ones serve
 * invoke(p1). The three larger constructors pass tag -1 and fill the fields that invoke() needs.
 * An instance built for one family and called through the other reaches casts of unset fields or
 * unset lateinit properties and throws.
 */
package unnamed

import android.view.View
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.sysalin.tv.domain.model.TraktCommentReview

class MultiCaseLambda(
    val offset: Float,
    val arg1: Any?,
    val arg2: Any?,
    val tag: Int,
) : Function1<Any?, Any?>, Function0<Any?> {

    /**
     * Fixes tag 5, the branch that places thumbPlaceable.
     */
    constructor(
        thumbPlaceable: MeasuredChild,
        coordinator: ThumbLayout,
        offset: Float,
    ) : this(offset, thumbPlaceable, coordinator, 5)

    /**
     * Reorders its arguments: thumbW becomes offset, fadeTransition becomes arg1, and
     * scaleTransition becomes arg2.
     */
    constructor(
        fadeTransition: Any?,
        thumbW: Float,
        scaleTransition: Any?,
        tag: Int,
    ) : this(thumbW, fadeTransition, scaleTransition, tag)

    override fun invoke(p1: Any?): Any? {
        return when (tag) {
            0 -> {
                val thumbHeightPx = arg1 as View
                val offsetY = arg2 as FloatStateHolder

                val coordinator = p1 as Coordinator
                val y = AppUtils.getBoundingRect(coordinator, true).bottom

                // Bottom 500, view height 120 and offset 8 give 388. Bottom 100 gives -12, which
                // the clamp raises to 0, so the stored value is never negative.
                val rawY = y - thumbHeightPx.height + offset

                offsetY.setFloatValue(rawY.coerceAtLeast(0f))

                Unit
            }

            1 -> {
                val episodes = arg1 as List<*>
                val onEpisodeClick = arg2 as Function1<Any?, Any?>
                val selectedSeason = offset

                val season = p1 as LazyItemsScope

                // The item count comes from ListSource.rows, not from episodes. episodes, the
                // season in offset and the click callback all go to the item content lambda.
                val rows = ListSource.rows
                val size = rows.size
                val itemType = ItemTypeLambda(rows, 0)
                val itemContent = ItemContentLambda(rows, episodes, selectedSeason, onEpisodeClick)

                season.items(
                    size,
                    null,
                    itemType,
                    ComposableBlock(2039820996, itemContent, true),
                )

                Unit
            }

            2 -> {
                val range = arg1 as ClosedFloatingPointRange<Float>
                val originalOnValueChange = arg2 as Function1<Float, Unit>

                val sliderSemanticsProperties = p1 as SemanticsScope

                // offset is reported as the current slider value within range.
                val rangeInfo = RangeInfo(offset, range)
                sliderSemanticsProperties.set(PropertyKeys.rangeInfo, rangeInfo)

                // setProgress is routed through a RoutingCallback that wraps
                // originalOnValueChange.
                val callback = RoutingCallback(
                    27,
                    originalOnValueChange
                )
                sliderSemanticsProperties.set(
                    ActionKeys.setProgress,
                    Rule(
                        null,
                        callback,
                    ),
                )

                Unit
            }

            3 -> {
                val memberProperties = arg1 as StateHolder<Any?>
                val declaredMemberProperties = arg2 as Array<Pair<*, *>>

                val iNamingStrategy = p1 as DrawContentScope

                // Content is drawn first, so the gradient band lands on top of it.
                iNamingStrategy.drawContent()

                // The upper 32 bits of the packed size hold the width.
                val width = Float.fromBits((iNamingStrategy.drawContext.size() shr 32).toInt()) + offset
                // With a drawn width of 300 and offset 60, width is 360. Progress 0 places the
                // band at -60 to 0, 0.5 at 120 to 180, and 1 at 300 to 360, so the band sits just
                // outside the content at both extremes.
                val start = (memberProperties.value as Number).toFloat() * width - offset

                // Arrays.copyOf keeps the first three colours and pads with null if fewer are
                // given. Each point packs x into the high 32 bits and y = 0 into the low 32.
                DrawCalls.drawRectWithBrush(
                    iNamingStrategy,
                    Gradients.linear(
                        *Arrays.copyOf(declaredMemberProperties, 3),
                        (start.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL),
                        ((start + offset).toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL),
                    ),
                    0L,
                    0L,
                    0f,
                    null,
                    null,
                    6,
                    62,
                )

                Unit
            }

            4 -> {
                val scrobbleRepository = arg1 as ScrobbleRepository
                val scope = arg2 as CoroutineScope

                val disposableEffectScope = p1 as DisposeScope

                // Launches AnimateToJob only when the stored value differs exactly from offset;
                // the branch returns a DisposeAction either way.
                if ((scrobbleRepository.valueState.value as Number).toFloat() != offset) {
                    @Suppress("UNCHECKED_CAST")
                    scope.launch(
                        block = AnimateToJob(scrobbleRepository, offset, null, 2) as suspend CoroutineScope.() -> Unit,
                    )
                }

                DisposeAction(4)
            }

            5 -> {
                val thumbPlaceable = arg1 as MeasuredChild
                val coordinator = arg2 as ThumbLayout
                val thumbWidthPx = p1 as Signal

                val thumbWidthPx2 = coordinator.offsetAnimation

                // Takes the animation's current value truncated toward zero, so 12.9 gives 12 and
                // -3.7 gives -3. Without an animation, it uses offset.
                val intOffsetWidth = if (thumbWidthPx2 != null) {
                    (thumbWidthPx2.currentValue() as Number).toFloat().toInt()
                } else {
                    offset.toInt()
                }

                Signal.place(thumbWidthPx, thumbPlaceable, intOffsetWidth, 0)

                Unit
            }

            else -> {
                val fadeTransition = arg1 as StateHolder<Any?>
                val scaleTransition = arg2 as StateHolder<Any?>

                val graphicsLayerScope = p1 as LayerScope

                // Alpha follows fadeTransition directly. Both scales multiply scaleTransition by
                // offset, so 0.9 and 1.1 give 0.99.
                graphicsLayerScope.setAlpha((fadeTransition.value as Number).toFloat())
                graphicsLayerScope.setScaleX((scaleTransition.value as Number).toFloat() * offset)
                graphicsLayerScope.setScaleY((scaleTransition.value as Number).toFloat() * offset)

                Unit
            }
        }
    }

    /**
     * Several same-shaped lambdas merged into one class; [kind] selects the body that [invoke] runs.
     * These are the no-argument ones: the constructors below set their fields.
     */
    @JvmField var kind: Int = 0
    @JvmField var fifthCapture: Any? = null
    @JvmField var firstCapture: Any? = null
    @JvmField var secondCapture: Any? = null
    /**
     * Reading indexState, firstState or secondState on an instance built without one of the three
     * larger constructors throws UninitializedPropertyAccessException.
     */
    lateinit var indexState: PlaybackController
    lateinit var firstState: PropertyHolder<Any?>
    @JvmField var thirdCapture: Any? = null
    @JvmField var fourthCapture: Any? = null
    lateinit var secondState: PropertyHolder<Any?>

    /**
     * kind comes from the caller. The body fills the fields read by the kind 2 branch and the
     * final branch, with counterState in secondCapture, action in thirdCapture and item in
     * fourthCapture.
     */
    constructor(
        details: MetaDetailsViewModel,
        indexState: PlaybackController,
        firstState: PropertyHolder<Any?>,
        secondState: PropertyHolder<Any?>,
        counterState: PlaybackController,
        action: Function<*>,
        item: ContinueWatchingItem,
        pendingState: PropertyHolder<Any?>,
        kind: Int
    ) : this(0f, null, null, -1) {
        this.kind = kind
        firstCapture = details
        this.indexState = indexState
        this.firstState = firstState
        this.secondState = secondState
        secondCapture = counterState
        thirdCapture = action
        fourthCapture = item
        fifthCapture = pendingState
    }

    /**
     * Sets kind 0. invoke reads fifthCapture, firstCapture, secondCapture, thirdCapture and
     * fourthCapture, in that order, as its first to fifth holders.
     */
    constructor(
        indexState: PlaybackController,
        firstState: PropertyHolder<Any?>,
        secondState: PropertyHolder<Any?>,
        fifthCapture: PropertyHolder<Any?>,
        firstCapture: PropertyHolder<Any?>,
        secondCapture: PropertyHolder<Any?>,
        thirdCapture: PropertyHolder<Any?>,
        fourthCapture: PropertyHolder<Any?>
    ) : this(0f, null, null, -1) {
        kind = 0
        this.indexState = indexState
        this.firstState = firstState
        this.secondState = secondState
        this.fifthCapture = fifthCapture
        this.firstCapture = firstCapture
        this.secondCapture = secondCapture
        this.thirdCapture = thirdCapture
        this.fourthCapture = fourthCapture
    }

    /**
     * Sets kind 1: review goes to fifthCapture, the two counters to thirdCapture and
     * fourthCapture, and flagState to secondState.
     */
    constructor(
        review: TraktCommentReview?,
        viewModel: EpisodeGridViewModel,
        onBack: Function0<*>,
        indexState: PlaybackController,
        uiState: PropertyHolder<Any?>,
        firstCounter: PlaybackController,
        secondCounter: PlaybackController,
        flagState: PropertyHolder<Any?>
    ) : this(0f, null, null, -1) {
        kind = 1
        fifthCapture = review
        firstCapture = viewModel
        secondCapture = onBack
        this.indexState = indexState
        firstState = uiState
        thirdCapture = firstCounter
        fourthCapture = secondCounter
        secondState = flagState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Written to firstState by kind 2 and the final branch whenever an index exists.
        val key = "continue_watching"
        when (kind) {
            0 -> {
                // first is the holder passed as the constructor's fifthCapture, so the local names
                // here are shifted from the fields they read.
                val first = fifthCapture as PropertyHolder<Any?>
                val second = firstCapture as PropertyHolder<Any?>
                val third = secondCapture as PropertyHolder<Any?>
                val fourth = thirdCapture as PropertyHolder<Any?>
                val fifth = fourthCapture as PropertyHolder<Any?>
                CastViewModelFactory.update(1, indexState)
                val disabled = false
                firstState.value = disabled
                secondState.value = true
                first.value = null
                second.value = null
                third.value = null
                fourth.value = null
                fifth.value = disabled
            }
            1 -> {
                val review = fifthCapture as TraktCommentReview?
                val viewModel = firstCapture as EpisodeGridViewModel
                val onBack = secondCapture as Function0<*>
                val firstCounter = thirdCapture as PlaybackController
                val secondCounter = fourthCapture as PlaybackController
                // Handles exactly one level per call, in priority order: an open review, then the
                // secondary panel, then the primary panel. Only when none of these is open does
                // onBack run.
                if (review != null) {
                    // Closing a review also resets indexState to 0.
                    indexState.intValue = 0
                    viewModel.onEvent(CloseReviewEvent)
                } else if ((firstState.value as DetailsUiState).isSecondaryPanelOpen) {
                    CastViewModelFactory.update(1, firstCounter)
                    viewModel.onEvent(CloseSecondaryPanelEvent)
                } else if ((firstState.value as DetailsUiState).isPrimaryPanelOpen) {
                    secondCounter.intValue = secondCounter.intValue + 1
                    EpisodeTitleFormatter.setFlag(secondState, false)
                    viewModel.onEvent(ClosePrimaryPanelEvent)
                } else {
                    onBack.invoke()
                }
            }
            2 -> {
                val details = firstCapture as MetaDetailsViewModel
                val counter = secondCapture as PlaybackController
                val action = thirdCapture as Function4<String, Int?, Int?, Boolean, Unit>
                val item = fourthCapture as ContinueWatchingItem
                val pendingState = fifthCapture as PropertyHolder<Any?>
                // Keep the focused index inside the list, leaving room for the last entry
                val index: Int? = if (details.items.size <= 1) {
                    null
                } else {
                    // With 5 items, index 7 gives 3 and index -2 gives 0. With one item or none,
                    // the result is null and firstState is cleared.
                    indexState.intValue.coerceAtMost(details.items.size - 2).coerceAtLeast(0)
                }
                firstState.value = if (index == null) null else key
                secondState.value = index
                counter.intValue = counter.intValue + 1
                val contentId = MetaFormatter.contentIdOf(item)
                // An item that is neither InProgressItem nor NextUpItem throws here. By then
                // firstState, secondState and counter have already changed, while action and
                // pendingState have not been touched.
                val season = when (item) {
                    is InProgressItem -> item.progress.season
                    is NextUpItem -> item.info.season
                    else -> throw NoWhenBranchMatchedException()
                }
                val episode = when (item) {
                    is InProgressItem -> item.progress.episode
                    is NextUpItem -> item.info.episode
                    else -> throw NoWhenBranchMatchedException()
                }
                // The last argument tells the action whether the item is a NextUpItem.
                action.invoke(contentId, season, episode, item is NextUpItem)
                // pendingState is cleared only after the action returns.
                pendingState.value = null
            }
            else -> {
                val details = firstCapture as MetaDetailsViewModel
                val counter = secondCapture as PlaybackController
                val action = thirdCapture as Function1<ContinueWatchingItem, Unit>
                val item = fourthCapture as ContinueWatchingItem
                val pendingState = fifthCapture as PropertyHolder<Any?>
                val index: Int? = if (details.items.size <= 1) {
                    null
                } else {
                    // Here the upper bound is lastIndex: with 5 items, index 9 gives 4, where the
                    // previous branch would give 3.
                    indexState.intValue.coerceAtMost(details.items.lastIndex)
                }
                firstState.value = if (index == null) null else key
                secondState.value = index
                counter.intValue = counter.intValue + 1
                // Passes the whole item, unlike the previous branch, which passes its id, season
                // and episode.
                action.invoke(item)
                pendingState.value = null
            }
        }
        return Unit
    }
}
