/*
 * Runs when new layout coordinates arrive. It stores them on the selection view model and its
 * layout state. Only when checkSelection is true does it then refresh handle visibility for the
 * current selection mode, report the focused rect and forward layout geometry to the input
 * session. The geometry step needs a layout state, an input session and focus, plus attached inner
 * coordinates and non-null outer coordinates.
 */
package unnamed

import kotlin.Unit
import kotlin.jvm.functions.Function1

class CursorSelectionHandler(
    val state: SelectionViewModel,
    val checkSelection: Boolean,
    val gate: SelectionGate,
    val item: TextFieldValueState,
    val rowItem: ItemSelection,
    val focusState: IntConverter
) : Function1<Any?, Unit> {
    override fun invoke(coords: Any?): Unit {
        val cursorHandle = state.cursorHandleVisible
        // The argument must be a Coordinator; any other value throws ClassCastException before
        // anything is stored.
        val c = coords as Coordinator
        
        // Stored first so the bounds checks and rect calculations below read the new coordinates
        // rather than stale ones.
        state.layoutCoordinates = c
        state.layoutState()?.innerCoordinates = c
        
        if (checkSelection) {
            val mode = state.handleState()
            if (mode == SelectionMode.Selection) {
                // The toolbar shows only when it was requested and the gate reports focus; gate
                // must be a FocusInfo here or the cast throws.
                if (state.toolbarRequested.value && (gate as FocusInfo).isFocused.value) item.showToolbar() else item.reset()
                val pointInBounds = ComposeUiUtils.isPointInBounds(item, true)
                state.startHandleVisible.value = pointInBounds
                
                val pointInBounds2 = ComposeUiUtils.isPointInBounds(item, false)
                state.endHandleVisible.value = pointInBounds2
                
                // In selection mode the cursor handle flag follows whether the selection is
                // collapsed, not whether any point is in bounds.
                cursorHandle.value = SelectionValue.isCollapsed(rowItem.selection)
            } else if (state.handleState() == SelectionMode.Cursor) {
                val pointInBounds3 = ComposeUiUtils.isPointInBounds(item, true)
                cursorHandle.value = pointInBounds3
            }
            
            FocusRectHelper.notifyFocusedRect(state, rowItem, focusState)
            
            val layoutState = state.layoutState()
            if (layoutState != null) {
                val seekHelper = state.inputSession
                // Layout is forwarded only while a session exists and the view model reports
                // focus; otherwise the update is dropped silently.
                if (seekHelper != null && state.hasFocus()) {
                    val inner = layoutState.innerCoordinates
                    if (inner != null && inner.isAttached()) {
                        val outer = layoutState.outerCoordinates
                        if (outer != null) {
                            val layoutResult = layoutState.layoutResult
                            val sel = SelectionCallback(inner, 5)
                            val bounds1 = BoundsCalculator.rootBounds(inner)
                            val bounds2 = inner.boundsIn(outer, false)
                            
                            // Only the currently active session receives the layout update
                            if (seekHelper.service.activeSession.get() == seekHelper) {
                                seekHelper.platformInput.notifyLayout(rowItem, focusState, layoutResult, sel, bounds1, bounds2)
                            }
                        }
                    }
                }
            }
        }
        
        return Unit
    }
}
