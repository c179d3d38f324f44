package unnamed

typealias TrackingProviderRegistry = ProviderRegistry
