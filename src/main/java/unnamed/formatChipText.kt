package unnamed

import java.util.Locale

/** A chip's text: trimmed, its first letter in upper case. */
fun formatChipText(text: String): String = text.trim().replaceFirstChar { it.titlecase(Locale.getDefault()) }
