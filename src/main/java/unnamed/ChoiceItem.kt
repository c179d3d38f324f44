package unnamed

/** One option of a settings choice dialog: the value it selects, its label and optional description, hint and glyph. */
data class ChoiceItem<T>(
    val value: T,
    val label: String,
    val description: String? = null,
    val hint: String? = null,
    val glyph: String? = null
)
