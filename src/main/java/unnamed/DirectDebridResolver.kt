/*
 * Holds the debrid settings store, three service resolvers and an availability probe.
 */
package unnamed

class DirectDebridResolver(
    val debridSettingsStore: DebridSettingsStore,
    val torboxResolver: TorboxResolver,
    val realDebridResolver: RealDebridResolver,
    val premiumizeResolver: PremiumizeResolver,
    val debridAvailabilityProbe: DebridAvailabilityProbe,
)
