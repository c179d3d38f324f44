package unnamed

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/** A font family under the name the theme files give it. */
typealias FontFamilyGroup = FontFamily

fun FontFamilyGroup(fonts: List<Font>): FontFamily = FontFamily(fonts)
