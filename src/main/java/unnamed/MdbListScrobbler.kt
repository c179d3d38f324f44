/*
 * Describes the MDBList scrobbling service, which declares eight capabilities. It also exposes
 * whether that service is connected. The service is connected only when auth reports an
 * authenticated state and the active account's profileId equals the active profile id. The
 * connected flow recomputes whenever either source emits.
 */
package unnamed

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class MdbListScrobbler(
    auth: AuthRepository,
    profiles: ProfileManager,
    override val scrobbler: ScrobbleEngine,
) : ScrobbleService {
    override val descriptor = ServiceDescriptor(
        id = AccountSource.MDBLIST,
        displayName = "MDBList",
        capabilities = setOf(
            ScrobbleCapability.AUTHENTICATION,
            ScrobbleCapability.LIBRARY_READ,
            ScrobbleCapability.LIBRARY_WRITE,
            ScrobbleCapability.WATCHED_READ,
            ScrobbleCapability.WATCHED_WRITE,
            ScrobbleCapability.PROGRESS_READ,
            ScrobbleCapability.PROGRESS_WRITE,
            ScrobbleCapability.SCROBBLE
        )
    )

    /**
     * The state is shared eagerly in its own SupervisorJob scope, so it starts collecting at
     * construction. The initial value is computed from the current values, so readers get a real
     * answer before combine first emits.
     */
    override val connected: StateFlow<Boolean> = combine(
        auth.authState,
        profiles.activeProfileId
    ) { state, profileId ->
        state.isAuthenticated && auth.activeAccount()?.profileId == profileId
    }.stateIn(
        AppendUtils.createScope(SupervisorJob()),
        SharingStarted.Eagerly,
        auth.authState.value.isAuthenticated && auth.activeAccount()?.profileId == profiles.activeProfileId.value
    )
}
