package unnamed

/**
 * The stream badge options that the layout settings' badge section shows and the badge config
 * page sets up: file-size badges, where badges sit, the configured badge sources, badges in the
 * player and from which source, and the addon logo.
 */
data class CatalogSettings(
    val showFileSizeBadges: Boolean = true,
    val placement: BadgePlacement = BadgePlacement.TOP,
    val config: StreamBadgeConfig = StreamBadgeConfig(),
    val showInPlayer: Boolean = false,
    val playerBadgeSource: String = "",
    val showAddonLogo: Boolean = true,
)
