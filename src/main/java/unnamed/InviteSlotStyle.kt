package unnamed

import androidx.compose.ui.graphics.Color

/** How an empty party seat looks: its border and text colour alpha. */
data class SlotStyle(val borderAlpha: Float, val textAlpha: Float)

/** The style of the invite seat. */
val InviteSlotStyle = SlotStyle(0.35f, 0.7f)
