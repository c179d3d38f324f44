package unnamed

/** Where a sign-in by code stands (Simkl's PIN; Trakt's device code as [l99]): signed out, a code shown and awaiting approval, or connected. */
enum class xt7 {
    DISCONNECTED,
    AWAITING_APPROVAL,
    CONNECTED,
}
