package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AuthRepository(val persistence: AuthPersistence) : ProfileBoundStore {
    /** The MDBList sign-in of the active profile; signed out until an account is stored. */
    val authState: MutableStateFlow<MdbListAuthState> =
        MutableStateFlow(MdbListAuthState(MdbListAuthScope(ProfileManager.PRIMARY_PROFILE_ID, 0L), false, null, null, null))

    val sessionFlow: StateFlow<MdbListAuthState> get() = authState

    /** The scope (profile and sign-in generation) of the current account. */
    fun activeAccount(): MdbListAuthScope = authState.value.scope
}
