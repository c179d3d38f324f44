package unnamed

import kotlinx.coroutines.flow.StateFlow

/** A tracking service that playback is reported to. */
interface ScrobbleService {
    val descriptor: ServiceDescriptor

    /** True while the service is signed in for the active profile. */
    val connected: StateFlow<Boolean>

    val scrobbler: ScrobbleEngine
}
