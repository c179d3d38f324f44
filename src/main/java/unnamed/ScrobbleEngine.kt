package unnamed

typealias ScrobbleEngine = LocalScrobbler
