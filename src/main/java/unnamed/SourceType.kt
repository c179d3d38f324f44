package unnamed

/** Who plays a stream: the app's own player or an external app. */
enum class SourceType {
    INTERNAL,
    EXTERNAL;

    companion object {
        /** The traverse key shared by the area tracker nodes. */
        @JvmField
        val Source: Any = "unnamed.AreaTrackerNode"
    }
}
