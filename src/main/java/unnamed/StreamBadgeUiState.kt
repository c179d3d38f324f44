package unnamed

/** The stream badge part of the layout settings (the badge options and the badge config page's QR code), under the name that screen gives it. */
typealias StreamBadgeUiState = CatalogUiState

// The QR code's fields under the names the badge section reads.
val StreamBadgeUiState.qrVisible: Boolean get() = isShowing
val StreamBadgeUiState.qrLink: String? get() = displayUrl
val StreamBadgeUiState.qrUrl: String? get() = displayUrl
