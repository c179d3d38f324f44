package unnamed

/** One parental-guide category of the title and how severe it is. */
data class ParentalWarning(val category: String, val severity: String)
