package unnamed

/** Where the Trakt connection stands: signed out, a device code shown and awaiting approval, or connected. */
enum class l99 {
    DISCONNECTED,
    AWAITING_APPROVAL,
    CONNECTED,
}
