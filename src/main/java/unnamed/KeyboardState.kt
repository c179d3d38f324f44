package unnamed

/** The on-screen keyboard's message line: the text and whether it shows. */
data class KeyboardState(val message: String? = null, val messageVisible: Boolean = false)
