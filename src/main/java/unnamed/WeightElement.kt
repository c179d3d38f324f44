package unnamed

import androidx.compose.ui.Modifier

/** A Row's or Column's weight(weight, fill), as its element. */
fun WeightElement(weight: Float, fill: Boolean): Modifier = ComposeSupport.weight(weight, fill)
