package unnamed

import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.WatchedMutationKey

class WatchProgressStore2(
    val appPreferences: AppPreferences,
) {
    val mapper = MoshiTextCodec()

    /** Progress rows, one ProgressEntry each. */
    val progressKey = stringSetPreferencesKey("watch_progress")

    /** Keys of the titles marked watched. */
    val watchedKey = stringSetPreferencesKey("watched_keys")

    /** Watched items, one WatchedEntry each. */
    val watchedItemsKey = stringSetPreferencesKey("watched_items")

    /** Watched changes not yet sent, one WatchedMutationKey each. */
    val mutationsKey = stringSetPreferencesKey("watched_mutations")

    /** Stored progress rows by key; unreadable rows are skipped. */
    fun decodeProgress(stored: Set<String>?): Map<String, WatchProgress> =
        stored.orEmpty().mapNotNull { mapper.decode(it, ProgressEntry::class.java) }.associate { it.key to it.progress }

    fun decodeWatched(stored: Set<String>?): Map<WatchedMutationKey, WatchedItem> =
        stored.orEmpty().mapNotNull { mapper.decode(it, WatchedEntry::class.java) }.associate { it.key to it.item }

    fun decodeMutations(stored: Set<String>?): Set<WatchedMutationKey> =
        stored.orEmpty().mapNotNull { mapper.decode(it, WatchedMutationKey::class.java) }.toSet()
}
