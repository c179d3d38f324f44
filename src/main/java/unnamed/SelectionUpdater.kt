/*
 * Sends the platform input a focus rectangle placed at the cursor for the end of the current
 * selection. It does this only when isStart is true and the handle is the service's active
 * session. The cursor rect comes from the text layout, its top-left corner is moved through the
 * offsetter, and its width and height are kept.
 */
package unnamed

object SelectionUpdater {

    @JvmStatic
    fun applySelection(
        selectionState: SelectionState,
        textLayoutInput: SelectionLayout,
        textLayoutHolder: TextLayoutHolder,
        offsetter: Offsetter,
        selectionHandle: SelectionHandle,
        isStart: Boolean,
        selectionContext: SelectionContext
    ) {
        if (isStart) {
            val offsetIndex = SelectionMath.endOf(selectionState.selection)
            // The selection end is an index in the offsetter's space, so it is mapped through the
            // context before indexing into the layout text.
            val charOffset = selectionContext.mapOffset(offsetIndex)
            val sampleText = SelectionDefaults.SAMPLE_TEXT

            var cursorRect: Rect2
            // An offset inside the text uses that character's rect, and an offset at the end of
            // non-empty text uses the previous character's rect. Offset 0 with empty text falls
            // back to a 1-wide rect at the origin with the style's default height.
            if (charOffset < textLayoutHolder.layoutInput.text.content.length) {
                cursorRect = textLayoutHolder.cursorRect(charOffset)
            } else if (charOffset != 0) {
                cursorRect = textLayoutHolder.cursorRect(charOffset - 1)
            } else {
                val defaultHeight = SelectionDefaults.computeDefaultSize(
                    textLayoutInput.style,
                    textLayoutInput.density,
                    textLayoutInput.fontResolver
                )
                cursorRect = Rect2(
                    0.0f,
                    0.0f,
                    1.0f,
                    (defaultHeight and 0xFFFFFFFFL).toInt().toFloat()
                )
            }

            val animatable = cursorRect
            // Left and top are packed into one Long as raw float bits, x in the high 32 bits and y
            // in the low 32 bits, matching how the result is unpacked below.
            val handleOffset = offsetter.transform(
                (java.lang.Float.floatToRawIntBits(animatable.left).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(animatable.top).toLong() and 0xFFFFFFFFL)
            )

            val pos = java.lang.Float.intBitsToFloat((handleOffset shr 32).toInt())
            val dragging = java.lang.Float.intBitsToFloat((handleOffset and 0xFFFFFFFFL).toInt())

            val newHandleOffset = (java.lang.Float.floatToRawIntBits(pos).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(dragging).toLong() and 0xFFFFFFFFL)

            // Width and height come from the unmoved rect, so the offsetter shifts the position
            // but never resizes it.
            val widthRaw = animatable.right - animatable.left
            val heightRaw = animatable.bottom - animatable.top
            val widthBits = java.lang.Float.floatToRawIntBits(widthRaw).toLong()
            val heightBits = java.lang.Float.floatToRawIntBits(heightRaw).toLong()

            val handleSize = GeometryUtils.rectOf(
                newHandleOffset,
                (widthBits shl 32) or (heightBits and 0xFFFFFFFFL)
            )

            // If this handle is not the active session, nothing is sent to the platform input.
            if (selectionHandle.service.activeSession.get() == selectionHandle) {
                selectionHandle.platformInput.updateFocusRect(handleSize)
            }
        }
    }
}
