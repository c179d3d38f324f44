/*
 * Exposes three FontWeight constants, Medium, SemiBold and Bold, as static Java fields.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight

/** FontWeight's constants. */
object FontWeights {
    @JvmField val medium: FontWeight = FontWeight.Medium
    @JvmField val semiBold: FontWeight = FontWeight.SemiBold
    @JvmField val bold: FontWeight = FontWeight.Bold
}
