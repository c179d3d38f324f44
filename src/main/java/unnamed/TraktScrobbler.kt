/*
 * A ScrobbleEngine that hands each stage and request unchanged to TraktScrobbleService.scrobble.
 */
package unnamed

class TraktScrobbler(
    val traktScrobbleService: TraktScrobbleService,
    val traktProgressService: TraktProgressService,
) : ScrobbleEngine {
    override suspend fun scrobble(stage: ScrobbleStage, request: ScrobbleRequest) {
        traktScrobbleService.scrobble(stage, request)
    }
}
