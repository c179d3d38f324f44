package unnamed

import androidx.compose.ui.text.style.TextAlign

// TextAlign from its stored value: 1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End.
fun dr8(value: Int): TextAlign = TextAlign.values().getOrElse(value - 1) { TextAlign.Unspecified }
