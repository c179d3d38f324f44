package unnamed

/** The watch party session; no party while this device is in none. */
data class SessionState(val party: Party? = null)
