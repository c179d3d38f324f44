package unnamed

class TraktScrobbleTarget(
    val traktAuthDataStore: TraktAuthDataStore,
    val traktScrobbler: TraktScrobbler,
)
