package unnamed

import com.sysalin.tv.domain.model.MetaPreview

class CardClickHandler2(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val flag: Boolean
) : (Any?) -> Any? {
    /**
     * The kind value picks one of the branches below. Each constructor fixes which argument lands
     * in which slot, so the slot order here must match the constructors.
     */
    override fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                val receiver = receiver as FocusPropertiesScope
                val up = first as FocusHandle
                val down = second as FocusHandle
                val left = third as FocusHandle?
                val right = fourth as FocusHandle?
                receiver.setCanFocus(flag)
                // Up and down are cast as non-null, so a null in either slot throws before
                // anything is applied.
                receiver.setUp(up)
                receiver.setDown(down)
                // Left and right are applied only when present; otherwise the scope keeps whatever
                // it already had.
                if (left != null) receiver.setLeft(left)
                if (right != null) receiver.setRight(right)
                Unit
            }

            1 -> {
                val state = (first as HomeUiState)
                val previewCard = (second as MutableStateHolder<Any?>)
                val zero = (third as MutableStateHolder<Any?>)
                val onLongPress = (fourth as MutableStateHolder<Any?>)
                val item = receiver as MetaPreview

                // The preview card is rebuilt only when the state asks for it, using the watched
                // data and flag.
                if (state.showPreviewCard) {
                    previewCard.setValue(
                        PreviewCardMapper.toPreviewCardData(
                            item,
                            state.watched,
                            flag
                        )
                    )
                }
                // The item is recorded only when focus tracking is on.
                if (state.trackFocusedItem) {
                    zero.setValue(item)
                }
                // The callback held in this state runs for every item, whatever the two checks
                // above decided.
                @Suppress("UNCHECKED_CAST")
                (onLongPress.getValue() as (Any?) -> Any?).invoke(item)
                Unit
            }

            2 -> {
                val index = (third as ContentColor)
                val top = (first as FocusHandle?)
                val beforeContent = (second as FocusHandle?)
                val modifier = (fourth as Modifier2)
                val receiver = receiver as LazyScopeBuilder

                // Registers one item whose content is built from the captured focus handles, flag
                // and modifier.
                jp3.U(
                    receiver,
                    3,
                    null,
                    ComposableBlock(
                        77687119,
                        RowItemContent(index, top, flag, beforeContent, modifier),
                        true
                    ),
                    6
                )
                Unit
            }

            3 -> {
                val isCollectionMode = (first as AnimationHolder).modeState
                val transformOriginState = (second as MutableStateHolder<Any?>)
                val focusedScale = (third as StateHolder<Any?>)
                val unfocusedAlpha = (fourth as StateHolder<Any?>)
                val receiver = receiver as GraphicsLayerSettings
                // With flag false, the scale comes from the state value. With flag true, it is 1.0
                // in collection mode and 0.8 otherwise.
                receiver.setScaleX(if (!flag) ((focusedScale.getValue()) as Number).toFloat() else if (((isCollectionMode.getValue()) as Boolean)) 1.0f else 0.8f)
                receiver.setScaleY(if (!flag) ((focusedScale.getValue()) as Number).toFloat() else if (((isCollectionMode.getValue()) as Boolean)) 1.0f else 0.8f)
                // With flag true and collection mode off, alpha is 0, so the layer is hidden, not
                // just shrunk.
                receiver.setAlpha(if (!flag) ((unfocusedAlpha.getValue()) as Number).toFloat() else if (!((isCollectionMode.getValue()) as Boolean)) 0.0f else 1.0f)
                // The transform origin is applied in every case.
                receiver.setTransformOrigin((transformOriginState.getValue() as TransformOriginConstants).packedValue)
                Unit
            }

            4 -> {
                val isScreenVisible = first as MutableStateHolder<Any?>
                val lifecycleOwner = (second as NavigationController)
                val hasRunForCurrentVisibility = third as MutableStateHolder<Any?>

                val step = fourth as ProgressPolicy

                // The current visibility is marked as handled only if the screen is visible and
                // the lifecycle is already at least RESUMED.
                if (flag && (isScreenVisible.getValue() as Boolean)) {
                    if ((lifecycleOwner.getLifecycle() as LifecycleTracker).currentState.isAtLeast(
                            LifecycleStage.RESUMED
                        )
                    ) {
                        hasRunForCurrentVisibility.setValue(true)
                    }
                }
                // The observer is added whatever the check above decided, so later lifecycle
                // changes still reach it.
                val observer = VisibilityObserver(step, flag, isScreenVisible, hasRunForCurrentVisibility)
                lifecycleOwner.getLifecycle().addObserver(observer)
                DisposableResult(lifecycleOwner, observer, 10)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = second as List<Any?>
                val initialFocusedIndex = third as Int?
                val firstCardFocusRequester = first as FocusHandle?
                val restoredTabId = fourth as MutableStateHolder<Any?>
                val receiver = receiver as LazyScopeBuilder

                // Both the item count and the keys come from the same list, so an empty list adds
                // no items.
                val keySelector = ItemKeySelector.INSTANCE
                val size = list.size
                // Items are keyed only when a key selector is available
                val itemKey = if (keySelector != null) ItemKeyFactory(list, 0, keySelector) else null
                val contentType = ItemContentTypeFactory(list, 4)
                val content = ColumnItemContent(
                    list,
                    flag,
                    initialFocusedIndex,
                    firstCardFocusRequester,
                    restoredTabId
                )
                receiver.addItems(size, itemKey, contentType, ComposableBlock(802480018, content, true))
                Unit
            }
        }
    }

    /**
     * The slots go first = uiState, second = collectionDefaultFocusMode, third =
     * hasSavedDefaultFocus, fourth = onNavigateToHero.
     */
    constructor(
        uiState: HomeUiState,
        flag: Boolean,
        collectionDefaultFocusMode: MutableStateHolder<Any?>,
        hasSavedDefaultFocus: MutableStateHolder<Any?>,
        onNavigateToHero: MutableStateHolder<Any?>
    ) : this(1, uiState, collectionDefaultFocusMode, hasSavedDefaultFocus, onNavigateToHero, flag)

    constructor(
        index: ContentColor,
        top: FocusHandle?,
        flag: Boolean,
        beforeContent: FocusHandle?,
        modifier: Modifier2
    ) : this(2, top, beforeContent, index, modifier, flag)


    /**
     * This uses kind 5, which has no branch of its own and falls through to the else case.
     */
    constructor(list: List<Any?>, isTablet: Boolean, initialFocusedIndex: Int?, firstCardFocusRequester: FocusHandle?, restoredTabId: MutableStateHolder<Any?>) : this(5, firstCardFocusRequester, list, initialFocusedIndex, restoredTabId, isTablet)
}
