package unnamed

/** The slot table's empty marker (Composer.Empty). */
typealias CompositionSlots = ComposerSentinels
