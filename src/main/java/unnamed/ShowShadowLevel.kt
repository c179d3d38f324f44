package unnamed

/** Subtitle shadow strength. */
enum class ShowShadowLevel { OFF, LIGHT, MEDIUM, STRONG }
