package unnamed

import androidx.compose.ui.unit.Dp

/** A length handed on untyped, as a Dp or as its number of dp, to the number of dp. */
fun dpOf(value: Any): Float = if (value is Dp) value.value else (value as Number).toFloat()
