package unnamed

/** Runs the actions a banner or screen hands it (e.g. opening a system settings page from the activity). */
fun interface ActionHost {
    fun execute(action: () -> Unit)
}
