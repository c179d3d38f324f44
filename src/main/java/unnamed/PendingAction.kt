package unnamed

/** Work held back until it is run. */
fun interface PendingAction {
    fun execute()
}
