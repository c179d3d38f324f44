package unnamed

/** A language of the pickers' lists (OptionList's). */
typealias gj8 = OptionList.Language

// Its code.
val gj8.a: String get() = code
