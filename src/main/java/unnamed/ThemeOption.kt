package unnamed

/** The look of the Trakt screens. */
enum class ThemeOption { SYSTEM, LIGHT, DARK }
