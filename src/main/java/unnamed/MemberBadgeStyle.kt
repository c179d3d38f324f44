package unnamed

import androidx.compose.ui.graphics.Color

/** A member badge's text and the colour stops of its sliding gradient. */
data class MemberBadgeStyle(val label: String, val colorStops: List<Pair<Float, Color>>)
