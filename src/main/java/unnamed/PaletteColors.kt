package unnamed

import androidx.compose.ui.graphics.Color

// The accent colours of the preset themes. The tree states no values for them: each is the plain
// colour its theme is named after, the focus ring a lighter and the secondary accent a deeper shade
// of it, so focus stays visible on the dark backgrounds.

val CrimsonPrimaryAccent = Color(0xFFDC143C)
val CrimsonFocusRing = Color(0xFFFF4D6D)
val CrimsonSecondaryAccent = Color(0xFF8B0A1E)

val OceanPrimaryAccent = Color(0xFF1E88E5)
val OceanFocusRing = Color(0xFF64B5F6)
val OceanSecondaryAccent = Color(0xFF0D47A1)

val VioletPrimaryAccent = Color(0xFF8E24AA)
val VioletFocusRing = Color(0xFFBA68C8)
val VioletSecondaryAccent = Color(0xFF4A148C)

val EmeraldPrimaryAccent = Color(0xFF2EB872)
val EmeraldFocusRing = Color(0xFF6FE3A5)
val EmeraldSecondaryAccent = Color(0xFF1B5E20)

val AmberPrimaryAccent = Color(0xFFFFB300)
val AmberFocusRing = Color(0xFFFFD54F)
val AmberSecondaryAccent = Color(0xFFE65100)

val RosePrimaryAccent = Color(0xFFE91E63)
val RoseFocusRing = Color(0xFFF48FB1)
val RoseSecondaryAccent = Color(0xFF880E4F)

/** The white theme: a white accent, so text on it is dark. */
val WhitePrimaryAccent = Color(0xFFFFFFFF)
val WhiteFocusRing = Color(0xFFE0E0E0)
val WhiteSecondaryAccent = Color(0xFF9E9E9E)
val WhiteOnAccent = Color(0xFF000000)
val WhiteBackgroundCard = Color(0xFF1E1E1E)
