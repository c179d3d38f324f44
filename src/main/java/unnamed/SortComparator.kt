@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.ui.node.LayoutNode
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.data.remote.supabase.SupabaseAddon
import com.sysalin.tv.data.remote.supabase.SupabasePlugin
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import java.net.Inet4Address
import java.net.InetAddress
import java.util.Comparator

/**
 * One comparator for many orderings: kind picks the branch, and each branch casts both arguments
 * to its own type. Passing other types throws ClassCastException.
 */
class SortComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> { // LayoutNodes by descending depth, ties broken by hash code
            val first = a as LayoutNode
            val second = b as LayoutNode
            // The arguments are swapped so that larger depth sorts first. Integer.compare avoids the
            // overflow that subtracting two ints could cause.
            val z = java.lang.Integer.compare(second.depth, first.depth)
            // The hash code tie-break keeps distinct nodes with equal depth from comparing as equal.
            if (z == 0) first.hashCode().compareTo(second.hashCode()) else z
        }
        1 -> { // ascending sortOrder (SupabaseAddon)
            val ra = a as SupabaseAddon
            val rb = b as SupabaseAddon
            compareValues(ra.sortOrder, rb.sortOrder)
        }
        2 -> { // descending timestamp
            // b is read first, so later timestamps sort ahead of earlier ones.
            val y = b as TimestampedEntry; val z = a as TimestampedEntry
            compareValues(y.timestamp, z.timestamp)
        }
        3 -> { // ascending rank
            val y = a as RankedItem; val z = b as RankedItem
            compareValues(y.rank, z.rank)
        }
        4 -> { // ascending rank
            val y = a as RankedItem; val z = b as RankedItem
            compareValues(y.rank, z.rank)
        }
        5 -> { // LayoutNodes by ascending depth, ties broken by hash code
            val first = a as LayoutNode
            val second = b as LayoutNode
            // Same as kind 0, but with smaller depth first.
            val z = java.lang.Integer.compare(first.depth, second.depth)
            if (z == 0) first.hashCode().compareTo(second.hashCode()) else z
        }
        6 -> {
            // Compares a against b's lastWatched value. The direction is decided by
            // ProgressOrdering.compareLastWatched.
            val lastWatched = (b as WatchProgress).lastWatched
            ProgressOrdering.compareLastWatched(a as WatchProgress, lastWatched)
        }
        7 -> {
            val lastWatched = (b as WatchProgress).lastWatched
            ProgressOrdering.compareLastWatched(a as WatchProgress, lastWatched)
        }
        8 -> {
            val lastWatched = (b as WatchProgress).lastWatched
            ProgressOrdering.compareLastWatched(a as WatchProgress, lastWatched)
        }
        9 -> { // ascending by the pair's Int key
            val av = a as Pair<*, *>
            val bv = b as Pair<*, *>
            compareValues(av.first as Int?, bv.first as Int?)
        }
        10 -> {
            val lastWatched = (b as WatchProgress).lastWatched
            ProgressOrdering.compareLastWatched(a as WatchProgress, lastWatched)
        }
        11 -> {
            val lastWatched = (b as WatchProgress).lastWatched
            ProgressOrdering.compareLastWatched(a as WatchProgress, lastWatched)
        }
        12 -> { // most recently watched first
            // Both items reduce to a lastWatched Long. A LibraryItem of any other subtype throws.
            val second = b as LibraryItem
            val lastWatched: Long = when (second) {
                is WatchProgressItem -> second.progress.lastWatched
                is NextUpItem -> second.info.lastWatched
                else -> throw NoWhenBranchMatchedException()
            }
            val first = a as LibraryItem
            val lastWatched1: Long = when (first) {
                is WatchProgressItem -> first.progress.lastWatched
                is NextUpItem -> first.info.lastWatched
                else -> throw NoWhenBranchMatchedException()
            }
            // b's value comes first, so larger (later) lastWatched values sort first.
            compareValues(lastWatched, lastWatched1)
        }
        13 -> { // IPv4 addresses first
            // IPv4 maps to 0 and anything else to 1. Addresses of the same family compare equal,
            // so a stable sort keeps their input order.
            compareValues(
                if ((a as InetAddress) !is Inet4Address) 1 else 0,
                if ((b as InetAddress) !is Inet4Address) 1 else 0
            )
        }
        14 -> {
            compareValues((a as Watch).sortKey, (b as Watch).sortKey)
        }
        15 -> { // natural order
            @Suppress("UNCHECKED_CAST")
            (a as Comparable<Any?>).compareTo(b)
        }
        16 -> { // ascending episode
            val x = a as Video; val y = b as Video
            compareValues(x.episode, y.episode)
        }
        17 -> { // ascending season, missing seasons last
            val x = a as Video; val y = b as Video
            // A null season becomes Integer.MAX_VALUE so it sorts after every real season. Plain
            // compareValues would put null first.
            compareValues(x.season ?: Integer.MAX_VALUE, y.season ?: Integer.MAX_VALUE)
        }
        18 -> { // ascending sortOrder (SupabasePlugin)
            val ra = a as SupabasePlugin
            val rb = b as SupabasePlugin
            compareValues(ra.sortOrder, rb.sortOrder)
        }
        19 -> { // ascending by the pair's String key
            val av = a as Pair<*, *>; val bv = b as Pair<*, *>
            // compareValues ranks a null key before any non-null key.
            compareValues(av.first as String?, bv.first as String?)
        }
        20 -> { // ascending by entry key
            val ae = a as Map.Entry<*, *>; val be = b as Map.Entry<*, *>
            compareValues(ae.key as String?, be.key as String?)
        }
        21 -> { // every ConstantKeyA shares the key 2
            b as ConstantKeyA
            a as ConstantKeyA
            // Always 0, so a stable sort leaves these elements in input order. The casts still
            // reject other types.
            compareValues(2, 2)
        }
        22 -> { // every ConstantKeyB shares the key 0
            b as ConstantKeyB
            a as ConstantKeyB
            compareValues(0, 0)
        }
        23 -> { // descending listedAt
            compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt)
        }
        24 -> { // descending listedAt
            compareValues((b as LibraryEntry).listedAt, (a as LibraryEntry).listedAt)
        }
        25 -> {
            val lastWatched = (b as WatchProgress).lastWatched
            ProgressOrdering.compareLastWatched(a as WatchProgress, lastWatched)
        }
        26 -> { // descending watchedAt
            compareValues((b as WatchedItem).watchedAt, (a as WatchedItem).watchedAt)
        }
        27 -> { // ascending by the pair's String key
            compareValues((a as Pair<*, *>).first as String?, (b as Pair<*, *>).first as String?)
        }
        28 -> { // by the rank of the video type
            compareValues(
                VideoTypeRanking.rank((a as TmdbVideoResult).type),
                VideoTypeRanking.rank((b as TmdbVideoResult).type)
            )
        }
        else -> {
            // Any kind not listed above, including negative ones, compares enum ordinals, which is
            // declaration order.
            compareValues(
                (a as EnumValueProvider).value().ordinal,
                (b as EnumValueProvider).value().ordinal
            )
        }
    }

companion object {
    /**
     * The shared instance uses kind 0, descending depth.
     */
    @JvmField
    val instance: SortComparator = SortComparator(0)
}
}
