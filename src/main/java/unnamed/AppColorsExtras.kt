package unnamed

import androidx.compose.ui.graphics.Color

/** The focus highlight: the focus ring colour. */
val AppColors.focusHighlight: Color get() = focusRing

/** Placeholder shapes (skeletons): the card background. */
val AppColors.placeholder: Color get() = backgroundCard

/** The accent of skeleton chips: the surface colour. */
val AppColors.skeletonAccent: Color get() = surface

/** Card surfaces of skeleton lists. */
val AppColors.cardSurface: Color get() = backgroundCard
