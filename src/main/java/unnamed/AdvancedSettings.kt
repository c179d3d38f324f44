package unnamed

/** The player's advanced network and key options: its own user agent, its own handling of the back key. */
data class AdvancedSettings(val useCustomUserAgent: Boolean = false, val useCustomBackHandling: Boolean = false)
