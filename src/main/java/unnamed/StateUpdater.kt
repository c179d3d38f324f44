package unnamed

class StateUpdater(
    private val store: CacheController,
    private val payload: String,
    private val kind: Int,
) : (ActiveCredentials) -> Unit {
    override fun invoke(current: ActiveCredentials) {
        // Kind 0 stores the payload as the user code; any other kind stores it as the token.
        when (kind) {
            // Puts the payload on the stored state as its user code.
            0 -> store.run {
                val cleared = currentState().copy(userCode = payload)
                saveState(cleared, current.profileId)
                // Published only after saving, so observers never see state that is not yet stored
                // for the profile.
                publish(cleared, null)
            }
            // Clears the last error and stores the payload on the active credentials.
            else -> store.run {
                val cleared = currentState().copy(lastError = null)
                activeCredentials = current.copy(token = payload)
                storeToken(current.profileId, payload)
                saveState(cleared, current.profileId)
                publish(cleared, null)
            }
        }
    }
}
