/*
 * Defines the DataStore keys for the home layout settings. Three are boolean switches: hero,
 * collapsed sidebar and focused backdrop. The other six are strings.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of the home layout preferences. */
class HomeLayoutPreferences {
    val heroKey = booleanPreferencesKey("home_hero_enabled")
    val sidebarKey = booleanPreferencesKey("home_sidebar_collapsed")
    val posterSizeKey = stringPreferencesKey("home_poster_size")
    val posterShapeKey = stringPreferencesKey("home_poster_shape")
    /**
     * Row order and hidden rows are each stored as one string, so readers and writers must agree
     * on its encoding.
     */
    val rowOrderKey = stringPreferencesKey("home_row_order")
    val hiddenRowsKey = stringPreferencesKey("home_hidden_rows")
    val focusEffectKey = stringPreferencesKey("home_focus_effect")
    val backdropKey = booleanPreferencesKey("home_focused_backdrop")
    val accentKey = stringPreferencesKey("home_accent")
}
