package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AuthRepository(val persistence: AuthPersistence) : ProfileBoundStore {
    private val mutableState = MutableStateFlow(SyncAuthSnapshot())

    /** The sign-in state of the active profile's sync account. */
    val state: StateFlow<SyncAuthSnapshot> = mutableState.asStateFlow()
    val authState: StateFlow<SyncAuthSnapshot> get() = state
    val sessionFlow: StateFlow<SyncAuthSnapshot> get() = state

    /** The scope (profile and sign-in generation) of the current account, if any. */
    fun activeAccount(): MdbListAuthScope? = state.value.scope

    /**
     * Follows a profile switch: the account scope moves to the new profile with a new generation,
     * so work started for the previous profile no longer matches, and the new profile starts signed
     * out.
     */
    override fun onProfileChanged(profileId: Int) {
        val generation = (mutableState.value.scope?.generation ?: 0L) + 1L
        mutableState.value = SyncAuthSnapshot(isAuthenticated = false, scope = MdbListAuthScope(profileId, generation))
    }
}
