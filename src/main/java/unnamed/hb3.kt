@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier

// The weight modifier of a row or column child: weight and fill.
fun hb3(weight: Float, fill: Boolean): Modifier = LayoutWeightElement(weight, fill)
