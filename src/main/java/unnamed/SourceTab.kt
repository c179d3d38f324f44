package unnamed

/** A tab of the sources pane. */
enum class SourceTab {
    Servers,
}
