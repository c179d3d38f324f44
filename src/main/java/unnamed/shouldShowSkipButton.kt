package unnamed

/** The skip button gives way while the subtitle panel is open. */
fun shouldShowSkipButton(subtitlePanelVisible: Boolean): Boolean = !subtitlePanelVisible
