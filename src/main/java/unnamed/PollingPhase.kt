package unnamed

/** Where the Trakt connection stands (and Simkl's, as [ConnectionPhase]). */
enum class PollingPhase {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
