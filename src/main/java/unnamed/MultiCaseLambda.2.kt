package unnamed

import com.sysalin.tv.domain.model.TraktCommentReview

/**
 * Several same-shaped lambdas merged into one class; [kind] selects the body that [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class MultiCaseLambda : Function0<Unit> {
    @JvmField val kind: Int
    @JvmField val fifthCapture: Any?
    @JvmField val firstCapture: Any?
    @JvmField val secondCapture: Any?
    @JvmField val indexState: PlaybackController
    @JvmField val firstState: PropertyHolder<Any?>
    @JvmField val thirdCapture: Any?
    @JvmField val fourthCapture: Any?
    @JvmField val secondState: PropertyHolder<Any?>

    /**
     * Used for kind 2 and above. The caller passes the kind, and invoke reads the details,
     * counter, action, item and pending holder back from the generic capture fields.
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
    ) {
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
     * Always kind 0. All five extra holders are cleared or reset to false when invoke runs.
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
    ) {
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
     * Always kind 1. The uiState holder must contain a DetailsUiState, because invoke casts its
     * value without a check.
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
    ) {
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

    override fun invoke() {
        val key = "continue_watching"
        when (kind) {
            0 -> {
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
                // Back handling closes the innermost open layer first: the review, then the
                // secondary panel, then the primary panel. onBack runs only when none of these is
                // open.
                if (review != null) {
                    // The index is reset before the close event is sent.
                    indexState.intValue = 0
                    viewModel.onEvent(CloseReviewEvent)
                } else if ((firstState.value as DetailsUiState).isSecondaryPanelOpen) {
                    CastViewModelFactory.update(1, firstCounter)
                    viewModel.onEvent(CloseSecondaryPanelEvent)
                } else if ((firstState.value as DetailsUiState).isPrimaryPanelOpen) {
                    // The counter goes up by one on each primary-panel close, for example 4 to 5.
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
                    // Keeps the index between 0 and size - 2. With 5 items, 7 becomes 3 and -1
                    // becomes 0. With 2 items it is always 0.
                    indexState.intValue.coerceAtMost(details.items.size - 2).coerceAtLeast(0)
                }
                // The key is set only when an index exists. A list of zero or one item clears both
                // holders.
                firstState.value = if (index == null) null else key
                secondState.value = index
                counter.intValue = counter.intValue + 1
                val contentId = MetaFormatter.contentIdOf(item)
                // Season and episode throw NoWhenBranchMatchedException for any item that is
                // neither InProgressItem nor NextUpItem.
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
                // The last argument is true only for a NextUpItem.
                action.invoke(contentId, season, episode, item is NextUpItem)
                // The pending holder is cleared only after the action returns. If the action
                // throws, the holder keeps its value.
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
                    // Clamps only from above, to the last index. With 5 items, 7 becomes 4. The
                    // index is not raised to zero.
                    indexState.intValue.coerceAtMost(details.items.lastIndex)
                }
                firstState.value = if (index == null) null else key
                secondState.value = index
                counter.intValue = counter.intValue + 1
                action.invoke(item)
                pendingState.value = null
            }
        }
    }
}
