package unnamed

import androidx.compose.ui.text.style.TextAlign

/** TextAlign from its stored value, as dr8. */
fun TextAlignment(value: Int): TextAlign = dr8(value)

/** A text alignment handed on untyped: a TextAlign, its stored value, or none. */
fun textAlignOf(value: Any?): TextAlign? = when (value) {
    is TextAlign -> value
    is Int -> dr8(value)
    else -> null
}
