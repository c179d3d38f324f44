package unnamed

/** The dialogs of the subtitle settings editor. */
enum class DialogKind { FONT, SOURCE, LAYOUT, SIZE, SHADOW, DELAY }
