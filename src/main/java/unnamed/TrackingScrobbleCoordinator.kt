package unnamed

typealias TrackingScrobbleCoordinator = ScrobbleDispatcher
