package unnamed

import androidx.compose.ui.unit.LayoutDirection

/** Right-to-left when the text's first strong character is right-to-left, else left-to-right. */
fun layoutDirectionOf(text: String): LayoutDirection {
    for (ch in text) {
        when (Character.getDirectionality(ch)) {
            Character.DIRECTIONALITY_RIGHT_TO_LEFT, Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC -> return LayoutDirection.Rtl
            Character.DIRECTIONALITY_LEFT_TO_RIGHT -> return LayoutDirection.Ltr
        }
    }
    return LayoutDirection.Ltr
}
