/*
 * Turns drag gestures into text selection for the editor held in editorState. onStart either
 * begins a selection from the press position when it lands on text, or otherwise places a cursor
 * at the pressed offset. onDrag adds each delta to a running distance from the start position and
 * recomputes the selection. onStop and onCancel both run reset, which picks cursor or selection
 * handles and commits the selection only while isSelectable is still true. These fields, together
 * with editorState's afterTextSelection, dragBeginPosition and dragTotalDistance, carry state
 * across calls, so onDrag relies on onStart having run first.
 */
package unnamed

class TextSelectionDragHandler(val editorState: ItemModel) : SelectionDragListener {
    /**
     * Selection computed by the latest onStart or onDrag. reset uses it, or the editor's current
     * selection when it is null, to choose between cursor and selection handles.
     */
    var lastSelection: SelectionValue? = null
    /**
     * Starts true for each gesture. It becomes false when the press misses the text or a drag
     * moves the selection away from afterTextSelection, and reset calls finishSelection only while
     * it is true.
     */
    var isSelectable: Boolean = true
    /**
     * Adjustment passed to onStart and used for drag updates handled by the else branch; reset
     * puts back the default.
     */
    var adjustment: AdjustmentStrategy = Alignments.defaultAdjustment

    override fun onDown() {}

    override fun onStart(position: TextPosition, adjustment: AdjustmentStrategy) {
        with(editorState) {
            // A gesture starts only when the editor is active and no mouse selection mode is set,
            // so a repeated onStart inside a running gesture changes nothing.
            if (isActive() && mouseSelectionMode.value == null) {
                mouseSelectionMode.value = DragHandle.SelectionEnd
                previousRawOffset = -1
                this@TextSelectionDragHandler.isSelectable = true
                this@TextSelectionDragHandler.lastSelection = null
                this@TextSelectionDragHandler.adjustment = adjustment
                onSelectionStart()

                val textLayout = layoutState?.layoutResult()
                if (textLayout != null && textLayout.isPositionOnText(position)) {
                    // With empty text this returns after mouseSelectionMode is set, but before
                    // handles, handle mode or drag positions are touched.
                    if (currentValue().annotatedText.text.isEmpty()) return

                    updateHandles(false)
                    // The current value is copied with an empty selection, so the new selection
                    // comes from the press position alone rather than extending the previous one.
                    val newSelection = ItemModel.updateSelection(
                        this,
                        currentValue().copy(selection = SelectionValue.empty),
                        position,
                        true,
                        false,
                        this@TextSelectionDragHandler.adjustment,
                        true,
                        ItemModelHandler(0),
                    )
                    afterTextSelection = newSelection
                    this@TextSelectionDragHandler.lastSelection = newSelection
                } else {
                    val layoutResult = layoutState?.layoutResult()
                    if (layoutResult != null) {
                        // For an off-text press, the layout offset is mapped through offsetMapping
                        // and used as both ends of the range. A press mapping to offset 12 gives
                        // the range 12..12, a plain cursor.
                        val offset = offsetMapping.mapOffset(layoutResult.offsetForPosition(position, true))
                        val line = ItemModel.createValue(
                            currentValue().annotatedText,
                            StringResources.range(offset, offset),
                        )
                        updateHandles(false)

                        val haptics = hapticFeedback
                        if (haptics != null) {
                            (haptics as HapticFeedbackPerformer).perform(0)
                        }
                        onValueChange.invoke(line)
                        previousSelection = line.selection
                    }

                    // The cursor was already applied through onValueChange, so clearing this keeps
                    // reset from also calling finishSelection.
                    this@TextSelectionDragHandler.isSelectable = false
                }
                setHandleMode(HandleMode.None)
                dragBeginPosition = position
                dragPositionState.value = position
                // onDrag measures the pointer as dragBeginPosition plus the accumulated
                // dragTotalDistance, so the total restarts at zero for each gesture.
                dragTotalDistance = TextPosition(0L)
            }
        }
    }

    override fun onStop() {
        reset()
    }

    override fun onUp() {}

    override fun onDrag(delta: TextPosition) {
        with(editorState) {
            // Drags on an inactive editor or on empty text are ignored, including the toolbar
            // update.
            if (isActive() && currentValue().annotatedText.text.isNotEmpty()) {
                dragTotalDistance = dragTotalDistance + delta
                layoutState?.layoutResult()?.let { textLayout ->
                    val currentPosition = dragBeginPosition + dragTotalDistance
                    dragPositionState.value = currentPosition

                    val selection = when {
                        // This branch applies when onStart made no selection and the pointer is
                        // off the text. The default adjustment is used while start and pointer map
                        // to the same offset, otherwise the spanning one; start offset 4 with
                        // pointer offset 9 uses spanning.
                        afterTextSelection == null && !textLayout.isPositionOnText(dragPosition()!!) ->
                            if (offsetMapping.mapOffset(textLayout.offsetForPosition(dragBeginPosition, true)) ==
                                offsetMapping.mapOffset(textLayout.offsetForPosition(dragPosition()!!, true))
                            ) {
                                Alignments.defaultAdjustment
                            } else {
                                Alignments.spanningAdjustment
                            }.let { adjustment ->
                                ItemModel.updateSelection(
                                    this,
                                    currentValue(),
                                    dragPosition()!!,
                                    false,
                                    false,
                                    adjustment,
                                    true,
                                    ItemModelHandler(9),
                                )
                            }

                        else -> {
                            // The upper 32 bits of the packed selection hold its start offset.
                            val startOffset = afterTextSelection
                                ?.let { selection -> (selection.packedValue shr 32).toInt() }
                                ?: textLayout.offsetForPosition(dragBeginPosition, false)
                            val endOffset = textLayout.offsetForPosition(dragPosition()!!, false)

                            // Because let is inline, this return leaves onDrag itself. Nothing was
                            // selected at the press and the pointer still sits at the start
                            // offset, so neither lastSelection nor the toolbar is updated.
                            if (afterTextSelection == null && startOffset == endOffset) return

                            ItemModel.updateSelection(
                                this,
                                currentValue(),
                                dragPosition()!!,
                                false,
                                false,
                                this@TextSelectionDragHandler.adjustment,
                                true,
                                ItemModelHandler(9),
                            )
                        }
                    }.also {
                        this@TextSelectionDragHandler.lastSelection = it
                    }

                    // Any result that differs from the selection made at onStart, including any
                    // result after a null start, stops reset from committing it.
                    if (selection != afterTextSelection) {
                        this@TextSelectionDragHandler.isSelectable = false
                    }
                }
                // Drag updates that reach here call this with false, while reset calls it with
                // true.
                updateToolbar(false)
            }
        }
    }

    /**
     * Shared by onStop and onCancel. lastSelection is not cleared here; it is cleared when the next
     * gesture starts.
     */
    fun reset() {
        with(editorState) {
            mouseSelectionMode.value = null
            dragPositionState.value = null
            this@TextSelectionDragHandler.adjustment = Alignments.defaultAdjustment
            updateToolbar(true)

            // A collapsed selection counts as a cursor: 5..5 gives Cursor mode, while 5..9 gives
            // Selection mode.
            val isOnlyCursor = (this@TextSelectionDragHandler.lastSelection ?: currentValue().selection).collapsed
            setHandleMode(
                if (isOnlyCursor) {
                    HandleMode.Cursor
                } else {
                    HandleMode.Selection
                },
            )

            // Start and end handles can show only for a non-collapsed selection, and the cursor
            // handle only for a collapsed one. Each is further gated by isHandleVisible.
            layoutState?.let { it.showStartHandle.value = !isOnlyCursor && SelectionHandles.isHandleVisible(this, true) }
            layoutState?.let { it.showEndHandle.value = !isOnlyCursor && SelectionHandles.isHandleVisible(this, false) }
            layoutState?.let { it.showCursorHandle.value = isOnlyCursor && SelectionHandles.isHandleVisible(this, true) }
            // finishSelection receives afterTextSelection before the next line clears it.
            if (this@TextSelectionDragHandler.isSelectable) {
                ItemModel.finishSelection(this, afterTextSelection)
            }
            afterTextSelection = null
        }
    }

    override fun onCancel() {
        reset()
    }
}
