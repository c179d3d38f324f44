package unnamed

import androidx.datastore.preferences.core.Preferences

/** The stream badge settings' three boolean keys, which `BadgeFlagSetter` writes. */
interface StreamBadgeSettingsHolder {
    val primaryToggleKey: Preferences.Key<Boolean>
    val secondaryToggleKey: Preferences.Key<Boolean>
    val tertiaryToggleKey: Preferences.Key<Boolean>
}
