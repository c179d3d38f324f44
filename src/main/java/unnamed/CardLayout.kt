package unnamed

/** How a stream card lays out its description: the standard card clips it to two lines, the tall one to four. */
enum class CardLayout { STANDARD, TALL }
