/*
 * Registers Simkl as a scrobble service whose connection follows the stored sign-in and whose
 * engine is the given SimklScrobbler.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

class SimklScrobbleTarget(
    val simklAuthRepository: SimklAuthRepository,
    val simklScrobbler: SimklScrobbler,
) : ScrobbleService {
    /**
     * Every capability except library writes.
     */
    override val descriptor =
        ServiceDescriptor(AccountSource.SIMKL, "Simkl", ScrobbleCapability.entries.toSet() - ScrobbleCapability.LIBRARY_WRITE)

    /** True while this device holds a Simkl sign-in. */
    override val connected: StateFlow<Boolean> = simklAuthRepository.simklStorage.isSignedIn

    override val scrobbler: ScrobbleEngine = simklScrobbler
}
