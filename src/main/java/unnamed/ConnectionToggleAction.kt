/*
 * Flips one of a connection's three flags and saves the new value through the view model's
 * repository; caseIndex picks the flag: 0 is disabled, 1 is hidden, any other value is locked.
 */
package unnamed

class ConnectionToggleAction(private val holder: ReactiveStateViewModel, private val connection: RequestHolder, private val caseIndex: Int) : Function0<Unit> {
    override fun invoke() {
        when (caseIndex) {
            0 -> holder.repository.updateConnection(connection.connectionId, FocusAwareLambda(!connection.isDisabled, 7))
            1 -> holder.repository.updateConnection(connection.connectionId, FocusAwareLambda(!connection.isHidden, 5))
            else -> holder.repository.updateConnection(connection.connectionId, FocusAwareLambda(!connection.isLocked, 6))
        }
    }
}
