package unnamed

class DebridAvailabilityChecker(
    val debridSettingsStore: DebridSettingsStore,
    val debridAvailabilityProbe: DebridAvailabilityProbe,
)
