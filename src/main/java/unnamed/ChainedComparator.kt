/*
 * Sorts values by a rule picked with the integer kind. Most rules ask the delegate comparator
 * first and use their own key only when it returns zero. Kinds that cast the delegate to
 * ChainedComparator nest one rule inside another, so ties cascade through several keys, such as
 * season and then episode. A descending key comes from passing right before left to compareValues.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import java.util.Comparator
import java.util.Locale
import kotlin.comparisons.compareValues

/**
 * What delegate must be depends on kind: a Comparator, a nested ChainedComparator, a Map of ranks
 * or a ContentKey. Each element must be the type its branch casts to, or a ClassCastException is
 * thrown. Any kind outside 0 to 28 takes the final branch.
 */
class ChainedComparator(val delegate: Any, val kind: Int) : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(left: Any, right: Any): Int = when (kind) {
        // Kinds 0 to 3 share one rule: after a delegate tie, LibraryEntry ids ascend.
        0 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as LibraryEntry).id, (right as LibraryEntry).id)
        1 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as LibraryEntry).id, (right as LibraryEntry).id)
        2 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as LibraryEntry).id, (right as LibraryEntry).id)
        3 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as LibraryEntry).id, (right as LibraryEntry).id)
        // Right and left are swapped, so a larger listedAt comes first; kinds 24 and 25 repeat
        // this rule.
        4 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as com.sysalin.tv.domain.model.LibraryEntry).listedAt, (left as com.sysalin.tv.domain.model.LibraryEntry).listedAt)
        // A null season counts as 0, so in this descending order it sorts after any season above
        // 0.
        5 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as WatchProgress).season ?: 0, (left as WatchProgress).season ?: 0)
        // The nested chain decides first, and only a tie there lets episode decide, descending
        // with null as 0.
        6 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as WatchProgress).episode ?: 0, (left as WatchProgress).episode ?: 0)
        // Entries keyed by a Pair ascend by the pair's first element, and compareValues places
        // null before any non-null value.
        7 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues(((left as Map.Entry<*, *>).key as Pair<*, *>).first as Comparable<*>?, ((right as Map.Entry<*, *>).key as Pair<*, *>).first as Comparable<*>?)
        8 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues(((left as Map.Entry<*, *>).key as Pair<*, *>).second as Comparable<*>?, ((right as Map.Entry<*, *>).key as Pair<*, *>).second as Comparable<*>?)
        9 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as WatchProgress).season ?: 0, (left as WatchProgress).season ?: 0)
        10 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as WatchProgress).episode ?: 0, (left as WatchProgress).episode ?: 0)
        // Ranks each Pair by its lowercased String second element through the map, and lower ranks
        // come first. Locale.ROOT keeps the lowercasing the same on every device. A string missing
        // from the map gets rank 3, so a string mapped to 1 sorts ahead of it.
        11 -> compareValues((delegate as Map<String, Int>)[((left as Pair<*, *>).second as String).lowercase(Locale.ROOT)] ?: 3, (delegate as Map<String, Int>)[((right as Pair<*, *>).second as String).lowercase(Locale.ROOT)] ?: 3)
        // A null episode becomes Int.MAX_VALUE, so it comes after every numbered episode.
        12 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.Video).episode ?: Int.MAX_VALUE, (right as com.sysalin.tv.domain.model.Video).episode ?: Int.MAX_VALUE)
        // Kinds 13 to 15 break ties by ascending title, and only kind 13 needs a nested chain as
        // delegate.
        13 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.Video).title, (right as com.sysalin.tv.domain.model.Video).title)
        14 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.Video).title, (right as com.sysalin.tv.domain.model.Video).title)
        15 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.Video).title, (right as com.sysalin.tv.domain.model.Video).title)
        16 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as CloudLibraryFile).name.lowercase(Locale.ROOT), (right as CloudLibraryFile).name.lowercase(Locale.ROOT))
        // No comparator is used here. An entry whose key equals the delegate ContentKey comes
        // first: if only left matches, compareValues(false, true) gives -1.
        17 -> compareValues((right as Map.Entry<ContentKey, *>).key == (delegate as ContentKey), (left as Map.Entry<ContentKey, *>).key == (delegate as ContentKey))
        // Reversed boolean order: an empty label against a non-empty one gives 1 for the non-empty
        // side, so empty labels sort first.
        18 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as Map.Entry<ContentKey, *>).key.label.isEmpty(), (left as Map.Entry<ContentKey, *>).key.label.isEmpty())
        // A missing releaseInfo becomes an empty string, which sorts last in this descending
        // order.
        19 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as MetaPreview).releaseInfo ?: "", (left as MetaPreview).releaseInfo ?: "")
        // A missing rating becomes -1, which puts it below any rating above -1.
        20 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as MetaPreview).imdbRating ?: -1f, (left as MetaPreview).imdbRating ?: -1f)
        // Official results map to 0 and all others, null included, map to 1, so official videos
        // come first.
        21 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues(if ((left as com.sysalin.tv.data.remote.api.TmdbVideoResult).official == true) 0 else 1, if ((right as com.sysalin.tv.data.remote.api.TmdbVideoResult).official == true) 0 else 1)
        22 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as com.sysalin.tv.data.remote.api.TmdbVideoResult).size ?: 0, (left as com.sysalin.tv.data.remote.api.TmdbVideoResult).size ?: 0)
        // Both publishedAt values go through ReleaseDates.parseDate, and the larger parsed value
        // comes first.
        23 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues(ReleaseDates.parseDate((right as com.sysalin.tv.data.remote.api.TmdbVideoResult).publishedAt), ReleaseDates.parseDate((left as com.sysalin.tv.data.remote.api.TmdbVideoResult).publishedAt))
        24 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as com.sysalin.tv.domain.model.LibraryEntry).listedAt, (left as com.sysalin.tv.domain.model.LibraryEntry).listedAt)
        25 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((right as com.sysalin.tv.domain.model.LibraryEntry).listedAt, (left as com.sysalin.tv.domain.model.LibraryEntry).listedAt)
        // Unlike kind 5, seasons ascend here, with null as 0.
        26 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.WatchProgress).season ?: 0, (right as com.sysalin.tv.domain.model.WatchProgress).season ?: 0)
        27 -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.WatchProgress).episode ?: 0, (right as com.sysalin.tv.domain.model.WatchProgress).episode ?: 0)
        // The else branch below also catches every unlisted kind: it runs the nested chain, then
        // sorts WatchedItem episodes ascending.
        28 -> (delegate as Comparator<Any>).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.WatchedItem).season ?: 0, (right as com.sysalin.tv.domain.model.WatchedItem).season ?: 0)
        else -> (delegate as ChainedComparator).compare(left, right)
            .takeIf { it != 0 } ?: compareValues((left as com.sysalin.tv.domain.model.WatchedItem).episode ?: 0, (right as com.sysalin.tv.domain.model.WatchedItem).episode ?: 0)
    }
}
