package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/**
 * A preview card's focus: reports the title ([onItemFocus]), passes its id on when it is not the focused id
 * already ([onFocusIdChange]), and ends a pending return of focus when this is the title it was for ([onFocusHandled]).
 */
class PreviewFocusAction(
    private val onItemFocus: Function1<*, *>,
    private val preview: MetaPreview,
    private val onFocusIdChange: Function1<*, *>,
    private val isFocusedItem: Boolean,
    private val focusedItemId: String?,
    private val onFocusHandled: Function0<*>,
    private val focusTracker: Any?,
    private val variant: Int,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onItemFocus as (Any?) -> Any?)(preview)
        if (preview.id != focusedItemId) (onFocusIdChange as (Any?) -> Any?)(preview.id)
        if (isFocusedItem) onFocusHandled()
    }
}
