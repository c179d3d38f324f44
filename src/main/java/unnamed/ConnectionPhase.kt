package unnamed

/** Where the Simkl connection stands. */
enum class ConnectionPhase {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
