/*
 * Presents Trakt as a ScrobbleService with three parts: a descriptor, a connected flag that
 * follows the auth store's signed-in flow, and TraktScrobbler as the engine that playback stages
 * go to.
 */
package unnamed

import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class TraktScrobbleTarget(
    val traktAuthDataStore: TraktAuthDataStore,
    val traktScrobbler: TraktScrobbler,
) : ScrobbleService {
    /**
     * The descriptor claims every ScrobbleCapability entry, so a capability added to that enum is
     * claimed for Trakt as well.
     */
    override val descriptor = ServiceDescriptor(AccountSource.TRAKT, "Trakt", ScrobbleCapability.entries.toSet())

    /** True while the active profile holds a Trakt token. */
    override val connected: StateFlow<Boolean> =
        traktAuthDataStore.signedIn.stateIn(AppendUtils.createScope(SupervisorJob()), SharingStarted.Eagerly, false)

    override val scrobbler: ScrobbleEngine get() = traktScrobbler
}
