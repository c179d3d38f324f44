package unnamed

/** The app's colours, as the seat dots read them. */
typealias AppColorPalette = AppColors

/** A filled seat: the accent, as a packed colour. */
val AppColors.activeIndicator: Long get() = accent.a

/** A free seat: the border colour, as a packed colour. */
val AppColors.inactiveIndicator: Long get() = border.a
