package unnamed

/**
 * The router's merged callbacks that capture nothing (ComposableRoute). Index 0 is the profile
 * choice of the manage_profiles screen: there, choosing a profile leaves the user on the screen,
 * so it does nothing.
 */
class IndexedAction(private val index: Int) : Function0<Unit> {
    override fun invoke() {
    }
}
