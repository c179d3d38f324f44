package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.WatchedItem

class SeriesItem(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
) {
    val positionKey = longPreferencesKey("position")
    val completedKey = booleanPreferencesKey("completed")
    val codec = MoshiTextCodec()

    /** The watched items, one encoded WatchedItem each. */
    val key = stringSetPreferencesKey("watched_series_items")

    companion object {
        /** The key one watched item is kept under: title, season and episode. */
        fun keyOf(item: WatchedItem): String = listOf(item.contentId, item.season ?: "", item.episode ?: "").joinToString(":")

        /** The key of a stored entry; null when the entry is not a watched item. */
        fun parseKey(store: SeriesItem, stored: String): String? =
            store.codec.decode(stored, WatchedItem::class.java)?.let { keyOf(it) }
    }
}
