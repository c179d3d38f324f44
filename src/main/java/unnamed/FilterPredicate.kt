/*
 * Works as a filter callback. Each call casts its argument according to kind, derives a key and
 * checks whether that key is in keys.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress

// Membership test against [keys]; [kind] selects how the key is taken from the value.
class FilterPredicate(
    private val kind: Int,
    private val keys: Set<String>
) : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean = when (kind) {
        0 -> ContentItems.idOf(value as ContentItemWrapper) in keys
        1, 2 -> value as String in keys
        else -> {
            // For any other kind, an entry matches only if it is a trakt_playback entry that is
            // not in progress and has both season and episode. Its key is contentId_s2e5 for
            // season 2, episode 5.
            val entry = value as Map.Entry<*, *>
            val progress = entry.value as WatchProgress
            progress.source == "trakt_playback" &&
                !progress.isInProgress() &&
                progress.season != null &&
                progress.episode != null &&
                "${progress.contentId}_s${progress.season}e${progress.episode}" in keys
        }
    }
}
