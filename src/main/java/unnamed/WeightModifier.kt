package unnamed

import androidx.compose.ui.Modifier

/** A Row or Column child's weight (Modifier.weight), as its element is built. */
fun WeightModifier(weight: Float, fill: Boolean): Modifier = ComposeSupport.weight(weight, fill)
