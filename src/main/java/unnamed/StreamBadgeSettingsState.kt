package unnamed

/** The stream badge settings as a whole, as they are persisted. */
data class StreamBadgeSettingsState(
    val payload: SyncPayload = SyncPayload(),
    val enabled: Boolean = false,
    val flag: Boolean = false,
    val placement: PlacementInfo = PlacementInfo.TOP_END,
    val other: Boolean = false,
    val text: String = "",
)
