package unnamed

/** A context (e.g. the activity) that follows the area trackers attached under it. */
interface DependencyInjector {
    suspend fun events(node: AreaTrackerNode)
}
