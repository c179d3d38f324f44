package unnamed

/** Where the Trakt connection stands. */
enum class PollingPhase {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
