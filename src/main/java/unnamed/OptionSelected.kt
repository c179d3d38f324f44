package unnamed

/** The option with [value] was picked in a selection dialog. */
data class OptionSelected(val value: Int)
