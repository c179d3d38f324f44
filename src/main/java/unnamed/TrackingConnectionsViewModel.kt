package unnamed

/** The tracking connections screen: a connect or disconnect waits until the user applies it. */
interface TrackingConnectionsViewModel {
    fun applyPendingConnectionChange()
}
