package unnamed

/** The state of the cloud sources pane: [isBusy] while it loads. */
data class CloudState(val isBusy: Boolean = false)
