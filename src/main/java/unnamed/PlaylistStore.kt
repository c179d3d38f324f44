package unnamed

import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of the playlist selection: the chosen item, the active entry and its position. */
class PlaylistStore {
    val itemKey = stringPreferencesKey("playlist_item_id")
    val activeKey = stringPreferencesKey("playlist_active_key")
    val c = longPreferencesKey("playlist_position")
}
