package unnamed

class TraktScrobbler(
    val traktScrobbleService: TraktScrobbleService,
    val traktProgressService: TraktProgressService,
)
