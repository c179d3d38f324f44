package unnamed

import androidx.compose.ui.text.style.TextAlign

/** TextAlign from its stored value, as dr8. */
fun TextAlignValue(value: Int): TextAlign = dr8(value)
