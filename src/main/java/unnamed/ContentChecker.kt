package unnamed

class ContentChecker(
    val streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
)
