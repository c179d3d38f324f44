package unnamed

/** The subtitle layout profile of the subtitle settings, with its label. */
enum class ProfileChoice(val label: String) { DEFAULT("Default"), COMPACT("Compact"), CINEMA("Cinema") }
