package unnamed

import androidx.datastore.preferences.core.stringPreferencesKey

/** Where Discover is placed, the last place it was on, and the key an older version used. */
object DiscoverLocationKeys {
    val locationKey = stringPreferencesKey("discover_location")
    val lastEnabledLocationKey = stringPreferencesKey("discover_last_enabled_location")
    val legacyLocationKey = stringPreferencesKey("discover_in_sidebar")
}
