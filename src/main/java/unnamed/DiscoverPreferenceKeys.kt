package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The layout store's keys for where Discover is shown, and the older keys they replace. */
object DiscoverPreferenceKeys {
    val DISCOVER_LOCATION = stringPreferencesKey("discover_location")

    /** The older switch that showed Discover inside search. */
    val LEGACY_DISCOVER_ENABLED = booleanPreferencesKey("search_discover_enabled")

    /** The location stored beside the older switch. */
    val LEGACY_DISCOVER_LOCATION = stringPreferencesKey("search_discover_location")
}
