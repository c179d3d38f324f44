/*
 * Drives dragging of one text selection handle, start or end, through shared drag state on a
 * TextFieldValueState. onStart records the handle and its starting root position. onDrag adds each
 * delta to a running total and moves the selection to the new point, and onUp or onStop clear the
 * drag and call updateToolbar(true). onDrag relies on the dragBeginPosition set by onStart.
 */
package unnamed

class TextSelectionDragObserver(
    val selectionState: TextFieldValueState,
    val isStartHandle: Boolean,
) : DragObserver {

    override fun onUp() {
        selectionState.draggingHandle.setValue(null)
        selectionState.dragPosition.setValue(null)
        selectionState.updateToolbar(true)
    }

    override fun onStop() {
        selectionState.draggingHandle.setValue(null)
        selectionState.dragPosition.setValue(null)
        selectionState.updateToolbar(true)
    }

    /**
     * If the field state or its layout coordinates are null, only the dragging handle is set, and
     * the begin position and totals keep their old values.
     */
    override fun onStart() {
        val origin = if (isStartHandle) {
            SelectionHandle.SelectionStart
        } else {
            SelectionHandle.SelectionEnd
        }

        selectionState.draggingHandle.setValue(origin)
        val position = selectionState.handlePosition(isStartHandle)
        val startNormalizedPos = HandleOffsets.adjust(position)
        selectionState.fieldState?.let { textFieldState ->

            val textLayoutCoordinates = textFieldState.layoutCoordinates()
            textLayoutCoordinates?.let {
                val offsetInRoot = it.localToRoot(startNormalizedPos)
                selectionState.dragBeginPosition = offsetInRoot
                selectionState.dragPosition.setValue(PositionOffset(offsetInRoot))

                // Resets the running distance and previousRawOffset so a new drag does not carry
                // over the last one.
                selectionState.dragTotalDistance = 0L
                selectionState.previousRawOffset = -1
                selectionState.fieldState?.let { state -> state.showHandles.setValue(true) }

                selectionState.updateToolbar(false)
            }
        }
    }

    override fun onDown(position: Long, pass: PointerPass) {
    }

    override fun onCancel() {}

    /**
     * Position is begin plus total, not last position plus delta: begin (100, 40) with deltas (5,
     * 0) and (3, 2) ends at (108, 42).
     */
    override fun onDrag(delta: Long) {
        selectionState.dragTotalDistance = PositionOffset.add(selectionState.dragTotalDistance, delta)
        val positionInRoot = PositionOffset.add(selectionState.dragBeginPosition, selectionState.dragTotalDistance)

        selectionState.dragPosition.setValue(PositionOffset(positionInRoot))

        val start = selectionState.currentValue()
        val layoutResultProxy = selectionState.currentDragPosition()
        // Throws if no current drag position is available.
        val coercedCurrentRawDragPosition =
            layoutResultProxy!!.packed

        val adjustment = SelectionAdjustments.handleMove
        TextFieldValueState.updateSelection(
            selectionState,
            start,
            coercedCurrentRawDragPosition,
            false,
            isStartHandle,
            adjustment,
            true,
            SelectionCallback(9),
        )

        selectionState.updateToolbar(false);
    }
}
