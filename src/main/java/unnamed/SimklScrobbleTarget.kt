package unnamed

import kotlinx.coroutines.flow.StateFlow

class SimklScrobbleTarget(
    val simklAuthRepository: SimklAuthRepository,
    val simklScrobbler: SimklScrobbler,
) : ScrobbleService {
    override val descriptor = ServiceDescriptor(
        id = AccountSource.SIMKL,
        displayName = "Simkl",
        capabilities = setOf(
            ScrobbleCapability.AUTHENTICATION,
            ScrobbleCapability.LIBRARY_READ,
            ScrobbleCapability.WATCHED_READ,
            ScrobbleCapability.WATCHED_WRITE,
            ScrobbleCapability.PROGRESS_READ,
            ScrobbleCapability.PROGRESS_WRITE,
            ScrobbleCapability.SCROBBLE
        )
    )

    /** True while this device holds a Simkl sign-in. */
    override val connected: StateFlow<Boolean> = simklAuthRepository.simklStorage.isSignedIn

    override val scrobbler: ScrobbleEngine = simklScrobbler
}
