package unnamed

/** Whether the details page shows the parental guide. */
data class ParentalGuideSettings(val enabled: Boolean = false)
