package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

/** A font resource under the name the theme files give it. */
typealias FontItem = Font

fun FontItem(resId: Int, weight: FontWeight): Font = Font(resId, weight)
