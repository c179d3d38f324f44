package unnamed

/** Where the Simkl connection stands: signed out, a PIN shown and awaiting approval, or connected. */
enum class xt7 {
    DISCONNECTED,
    AWAITING_APPROVAL,
    CONNECTED,
}
