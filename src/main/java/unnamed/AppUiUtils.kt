package unnamed

/** An event of the MDBList settings screen, handed to SettingsViewModel.onEvent. */
sealed interface AppUiUtils

/** Switches MDBList on or off. */
data class SyncEvent1(val enabled: Boolean) : AppUiUtils

/** Shows MDBList ratings on the hero or not. */
data class SyncEvent2(val enabled: Boolean) : AppUiUtils

// One switch per rating source, in MDBListSettings.DEFAULT_RATING_ORDER.
data class SyncEvent3(val enabled: Boolean) : AppUiUtils
data class SyncEvent4(val enabled: Boolean) : AppUiUtils
data class SyncEvent5(val enabled: Boolean) : AppUiUtils
data class SyncEvent6(val enabled: Boolean) : AppUiUtils
data class SyncEvent7(val enabled: Boolean) : AppUiUtils
data class SyncEvent8(val enabled: Boolean) : AppUiUtils
data class SyncEvent9(val enabled: Boolean) : AppUiUtils
data class SyncEvent10(val enabled: Boolean) : AppUiUtils

/** Moves a rating source up in the order. */
data class SyncEvent11(val ratingKey: String) : AppUiUtils

/** Moves a rating source down in the order. */
data class SyncEvent12(val ratingKey: String) : AppUiUtils
