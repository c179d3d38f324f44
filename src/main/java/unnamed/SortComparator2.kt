/*
 * Orders values of several unrelated types, one ordering per mode, covering watch progress,
 * continue-watching items, library entries, videos, map entries, genres and options. compare casts
 * both arguments to the mode's type, so other types throw ClassCastException. Ascending modes
 * compare first against second. Modes 2, 4, 9, 10, 11, 13, 14 and 24 swap the operands and sort
 * descending. Modes 0, 15, 16, 20 and 23 all delegate to HashUtils.compareLastWatched.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.util.Locale

// Captureless comparators folded into one class; [mode] selects the ordering.
class SortComparator2(val mode: Int) : Comparator<Any?> {

    /**
     * Ignores viewModel and always selects mode 10, which orders by descending extracted year.
     */
    constructor(viewModel: LibraryViewModel) : this(10)

    /**
     * Modes 0 to 28 have their own branches; any other mode falls to the else branch, which orders
     * like mode 28. compareValues places null before any non-null value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(first: Any?, second: Any?): Int {
        return when (mode) {
            0 -> {
                HashUtils.compareLastWatched(first as WatchProgress, (second as WatchProgress).lastWatched)
            }

            1 -> {
                // Strings starting with "tt" map to 0 and all others to 1, so tt-prefixed strings
                // sort first. Strings within each group compare equal.
                val x = if (!(first as String).startsWith("tt")) 1 else 0
                val y = if (!(second as String).startsWith("tt")) 1 else 0
                x.compareTo(y)
            }

            2 -> {
                // Sorts continue-watching items latest first. A progress item uses lastWatched; a
                // next-up item uses watchedAt when present, otherwise addedAt. Example: first at
                // 50 and second at 80 gives compareValues(80, 50) > 0, so the 80 item comes first.
                val lastWatched: Long = when (val item = second as ContinueWatchingItem) {
                    is ProgressItem -> item.progress.lastWatched
                    is NextUpItem -> if (item.entry.hasWatchedAt) item.entry.watchedAt else item.entry.addedAt
                    else -> throw NoWhenBranchMatchedException()
                }
                val lastWatched1: Long = when (val item = first as ContinueWatchingItem) {
                    is ProgressItem -> item.progress.lastWatched
                    is NextUpItem -> if (item.entry.hasWatchedAt) item.entry.watchedAt else item.entry.addedAt
                    else -> throw NoWhenBranchMatchedException()
                }
                compareValues(lastWatched, lastWatched1)
            }

            3 -> {
                // A true sortBy maps to 0, so those matchers come first.
                val x = if ((first as DeepLinkMatcher).sortBy) 0 else 1
                val y = if ((second as DeepLinkMatcher).sortBy) 0 else 1
                x.compareTo(y)
            }

            4 -> {
                // Longer keys sort first. Example: a first key of length 3 against a second of
                // length 5 gives 5.compareTo(3) > 0, which moves the shorter entry after.
                val a = (second as Map.Entry<String, Any?>).key.length
                val b = (first as Map.Entry<String, Any?>).key.length
                @Suppress("UNCHECKED_CAST")
                (a as Comparable<Any?>).compareTo(b)
            }

            5 -> {
                // Lowercases with the root locale, so the label order does not depend on the
                // device locale.
                val x = (first as GenreOption).label.lowercase(Locale.ROOT)
                val y = (second as GenreOption).label.lowercase(Locale.ROOT)
                x.compareTo(y)
            }

            6 -> {
                // Orders genres by TmdbGenre declaration order. valueOf throws
                // IllegalArgumentException for a key that names no constant.
                val x = TmdbGenre.valueOf((first as GenreOption).genreKey).ordinal
                val y = TmdbGenre.valueOf((second as GenreOption).genreKey).ordinal
                x.compareTo(y)
            }

            7 -> {
                compareValues((first as LibraryEntry).listedAt, (second as LibraryEntry).listedAt)
            }

            8 -> {
                // A blank name falls back to the id before normalising. Mode 11 is this same
                // comparison reversed.
                val entry = first as LibraryEntry
                val x = TitleNormalizer.normalize(entry.name.takeIf { it.isNotBlank() } ?: entry.id)
                val entry1 = second as LibraryEntry
                val y = TitleNormalizer.normalize(entry1.name.takeIf { it.isNotBlank() } ?: entry1.id)
                compareValues(x, y)
            }

            9 -> {
                // Reverse of mode 7, so the latest listedAt comes first.
                compareValues((second as LibraryEntry).listedAt, (first as LibraryEntry).listedAt)
            }

            10 -> {
                val x = LibraryViewModel.extractYear(second as LibraryEntry)
                val y = LibraryViewModel.extractYear(first as LibraryEntry)
                compareValues(x, y)
            }

            11 -> {
                val entry = second as LibraryEntry
                val x = TitleNormalizer.normalize(entry.name.takeIf { it.isNotBlank() } ?: entry.id)
                val entry1 = first as LibraryEntry
                val y = TitleNormalizer.normalize(entry1.name.takeIf { it.isNotBlank() } ?: entry1.id)
                compareValues(x, y)
            }

            12 -> {
                // Case-insensitive key order; mode 13 instead sorts keys case-sensitively in
                // reverse.
                val x = (first as Map.Entry<String, Any?>).key.lowercase(Locale.ROOT)
                val y = (second as Map.Entry<String, Any?>).key.lowercase(Locale.ROOT)
                x.compareTo(y)
            }

            13 -> {
                val x = (second as Map.Entry<String, Any?>).key
                val y = (first as Map.Entry<String, Any?>).key
                x.compareTo(y)
            }

            14 -> {
                // The most recent watchedAt comes first.
                compareValues((second as WatchedItem).watchedAt, (first as WatchedItem).watchedAt)
            }

            15 -> {
                HashUtils.compareLastWatched(first as WatchProgress, (second as WatchProgress).lastWatched)
            }

            16 -> {
                HashUtils.compareLastWatched(first as WatchProgress, (second as WatchProgress).lastWatched)
            }

            17 -> {
                val x = JsonUtils.sortKey((first as SortableEntry).value)
                val y = JsonUtils.sortKey((second as SortableEntry).value)
                compareValues(x, y)
            }

            18 -> {
                // A missing season counts as 0: it ties with season 0 and sorts before season 1.
                val x = (first as WatchProgress).season ?: 0
                val y = (second as WatchProgress).season ?: 0
                x.compareTo(y)
            }

            19 -> {
                // Orders pairs by their first component, with nulls first. A non-comparable
                // component throws ClassCastException.
                compareValues(
                    (first as Pair<*, *>).first as Comparable<*>?,
                    (second as Pair<*, *>).first as Comparable<*>?,
                )
            }

            20 -> {
                HashUtils.compareLastWatched(first as WatchProgress, (second as WatchProgress).lastWatched)
            }

            21 -> {
                compareValues(
                    (first as Map.Entry<*, *>).value as Comparable<*>?,
                    (second as Map.Entry<*, *>).value as Comparable<*>?,
                )
            }

            22 -> {
                // Here a null episode sorts before every numbered one, unlike mode 28 and the else
                // branch.
                compareValues((first as Video).episode, (second as Video).episode)
            }

            23 -> {
                HashUtils.compareLastWatched(first as WatchProgress, (second as WatchProgress).lastWatched)
            }

            24 -> {
                // Descending sortKey order.
                val x = (second as SortKeyHolder).sortKey
                val y = (first as SortKeyHolder).sortKey
                compareValues(x, y)
            }

            25 -> {
                val x = OptionList.label(first as OptionItem).lowercase(Locale.ROOT)
                val y = OptionList.label(second as OptionItem).lowercase(Locale.ROOT)
                x.compareTo(y)
            }

            26 -> {
                // Chapters in ascending start order, with a null start first.
                val x = (first as ChapterEntry).start
                val y = (second as ChapterEntry).start
                compareValues(x, y)
            }

            27 -> {
                // A missing season maps to Int.MAX_VALUE, so it sorts after every numbered season.
                // Example: season 2 against null compares 2 with 2147483647 and puts season 2
                // first.
                val x = (first as Video).season ?: Int.MAX_VALUE
                val y = (second as Video).season ?: Int.MAX_VALUE
                x.compareTo(y)
            }

            28 -> {
                // Same rule for episodes, so unnumbered episodes go last.
                val x = (first as Video).episode ?: Int.MAX_VALUE
                val y = (second as Video).episode ?: Int.MAX_VALUE
                x.compareTo(y)
            }

            else -> {
                val x = (first as Video).episode ?: Int.MAX_VALUE
                val y = (second as Video).episode ?: Int.MAX_VALUE
                x.compareTo(y)
            }
        }
    }
}
