package unnamed

/** One supporter of the app, as the supporters list names them. */
data class Supporter(val name: String)
