package unnamed

/** How this device shows itself to a watch party: its profile's name and avatar. */
data class UiState(
    val displayName: String,
    val avatarUrl: String?,
    val avatarColorHex: String?,
)
