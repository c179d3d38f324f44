package unnamed

/**
 * A toggle of the stream badge section: hands the option's opposite value to [onChange]. [id] 0
 * is the file-size badges, 1 the badges in the player and 2 the addon logo.
 */
class StreamBadgeToggleLambda(
    private val onChange: (Boolean) -> Unit,
    private val state: StreamBadgeUiState,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        val settings = state.settings
        onChange(
            !when (id) {
                0 -> settings.showFileSizeBadges
                1 -> settings.showInPlayer
                else -> settings.showAddonLogo
            }
        )
    }
}
