package unnamed

/** How a list of episodes or a display setting is shown; OFF turns it off. */
enum class DisplayMode { OFF, EPISODE, SEASON }
