package unnamed

/** A four-digit year of the 1900s or 2000s inside a release text. */
internal val YEAR_REGEX = Regex("\\b(19|20)\\d{2}\\b")
