package unnamed

import androidx.compose.ui.text.style.TextDirection
import java.text.Bidi

/** Text direction from a text's own content: right to left when its first strong character is. */
object TextDirections {
    @JvmStatic
    fun forText(text: String): TextDirection =
        if (Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()) TextDirection.Ltr else TextDirection.Rtl
}
