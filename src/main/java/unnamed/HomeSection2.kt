package unnamed

/** The home screen's tab, as its saved state names it. */
enum class HomeSection2 { ALL }
