/*
 * A single Function1 whose behaviour is chosen by variant, acting on two shared MutableState
 * slots. Variants 0 and 1 set the first slot to "hero" and clear the second. Variant 2 edits hex
 * text from key events and returns whether it handled the key. Any other variant stores a tab's
 * bounds, measured within the container coordinates held in the first slot.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.sysalin.tv.domain.model.MetaPreview

class SwitchingCallback(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val variant: Int
) :
    Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (variant) {
            0 -> {
                arg as MetaPreview
                primaryState.value = "hero"
                secondaryState.value = null
                return Unit
            }
            1 -> {
                arg as MetaPreview
                primaryState.value = "hero"
                secondaryState.value = null
                return Unit
            }
            2 -> {
                // Hex digit entry: primaryState holds the "replace on next edit" flag, secondaryState the text
                val event = (arg as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                // Key chords with Ctrl, Alt or Meta fall through and return false.
                if (!event.isCtrlPressed && !event.isAltPressed && !event.isMetaPressed) {
                    val upper = Character.toUpperCase(event.unicodeChar.toChar())
                    var handled = true
                    val text = secondaryState
                    val replaceNext = primaryState
                    if ("0123456789ABCDEF".contains(upper)) {
                        // Key up of a hex digit is also reported as handled, though only key down
                        // edits the text.
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            appendHexDigit(upper, replaceNext, text)
                        }
                    } else if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                        if (event.action == KeyEvent.ACTION_DOWN) {
                            // With the flag set, delete empties the text ("1F" becomes "");
                            // without it, one character goes ("1F" becomes "1"). The flag is
                            // cleared either way.
                            text.value = if (replaceNext.value as Boolean) "" else (text.value as String).dropLast(1)
                            replaceNext.value = false
                        }
                    } else {
                        handled = false
                    }
                    return handled
                }
                return false
            }
            else -> {
                val tabCoordinates = arg as LayoutCoordinates
                val container = primaryState.value as LayoutCoordinates?
                if (container != null) {
                    secondaryState.value = container.localBoundingBoxOf(tabCoordinates, false)
                }
                return Unit
            }
        }
    }
}
