/*
 * Provides one Comparator whose rule is chosen by an integer selector, covering focus-tree order,
 * rectangle order and many domain sorts such as profiles, titles, videos, library entries, map
 * entries and watch progress. Each branch casts both arguments to the type it expects, so mixing
 * element kinds throws ClassCastException. The companion holds ready instances for selectors 0 to
 * 3; the other selectors need an instance built with the constructor. Branches that sort
 * descending swap a and b in the final compare.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.ui.node.LayoutNode
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import java.util.Locale
import kotlin.math.min

/**
 * Selector values 0 to 28 each pick a branch; any other value falls to the else branch, which
 * orders IndexedText by position, descending.
 */
class SortComparators(private val selector: Int) : Comparator<Any?> {
    companion object {
        val ancestorOrder: SortComparators = SortComparators(0)
        val topLeftOrder: SortComparators = SortComparators(1)
        val bottomRightOrder: SortComparators = SortComparators(2)
        val pairBoundsOrder: SortComparators = SortComparators(3)
    }

    override fun compare(a: Any?, b: Any?): Int {
        when (selector) {
            0 -> {
                a as FocusModifier
                b as FocusModifier
                // Attached modifiers come before detached ones, and two detached modifiers compare
                // as equal.
                return if (FocusTree.isAttached(a) && FocusTree.isAttached(b)) {
                    val nodeA = FocusLayouts.nodeOf(a)
                    val nodeB = FocusLayouts.nodeOf(b)
                    if (nodeA == nodeB) {
                        0
                    } else {
                        // Root-first ancestor paths; the first differing level decides the order.
                        val pathA = mutableListOf<LayoutNode>()
                        var current: LayoutNode? = nodeA
                        while (current != null) {
                            // Inserting at index 0 while climbing toward the root leaves each path
                            // ordered root first, for example [root, parent, node].
                            pathA.add(0, current)
                            current = current.parent
                        }
                        val pathB = mutableListOf<LayoutNode>()
                        current = nodeB
                        while (current != null) {
                            pathB.add(0, current)
                            current = current.parent
                        }
                        // Walks only as far as the shorter path. For example, paths of lengths 4
                        // and 6 compare indices 0 to 3.
                        val size = min(pathA.size - 1, pathB.size - 1)
                        if (size >= 0) {
                            var index = 0
                            while (index <= size) {
                                if (pathA[index] != pathB[index]) {
                                    // Beyond index 0, the previous level matched, so the two
                                    // differing nodes share a parent and their w() values decide
                                    // the order.
                                    return pathA[index].w().compareTo(pathB[index].w())
                                }
                                index++
                            }
                        }
                        // Reached when the shorter path is a prefix of the longer one, that is,
                        // when one node is an ancestor of the other.
                        throw IllegalStateException("Could not find a common ancestor between the two FocusModifiers.")
                    }
                } else if (FocusTree.isAttached(a)) {
                    -1
                } else {
                    if (FocusTree.isAttached(b)) 1 else 0
                }
            }
            1 -> {
                a as BoundedItem
                b as BoundedItem
                val boundsA = a.bounds
                val boundsB = b.bounds
                // Ascending by left, then top, bottom and right. For example, lefts 10 and 20
                // return a negative result before any other edge is read.
                val cmpLeft = boundsA.left.compareTo(boundsB.left)
                if (cmpLeft != 0) return cmpLeft
                val cmpTop = boundsA.top.compareTo(boundsB.top)
                if (cmpTop != 0) return cmpTop
                val cmpBottom = boundsA.bottom.compareTo(boundsB.bottom)
                if (cmpBottom != 0) return cmpBottom
                return boundsA.right.compareTo(boundsB.right)
            }
            2 -> {
                a as BoundedItem
                b as BoundedItem
                val boundsA = a.bounds
                val boundsB = b.bounds
                // The right edge comes first, descending. Top and bottom follow, ascending, and
                // the left edge breaks ties, descending.
                val cmpRight = boundsB.right.compareTo(boundsA.right)
                if (cmpRight != 0) return cmpRight
                val cmpTop = boundsA.top.compareTo(boundsB.top)
                if (cmpTop != 0) return cmpTop
                val cmpBottom = boundsA.bottom.compareTo(boundsB.bottom)
                if (cmpBottom != 0) return cmpBottom
                return boundsB.left.compareTo(boundsA.left)
            }
            3 -> {
                a as Pair<*, *>
                b as Pair<*, *>
                // Only the Bounds in each pair's first element are compared, by top and then
                // bottom; second elements never affect order.
                val cmpTop = (a.first as Bounds).top.compareTo((b.first as Bounds).top)
                return if (cmpTop == 0) {
                    (a.first as Bounds).bottom.compareTo((b.first as Bounds).bottom)
                } else cmpTop
            }
            4 -> {
                a as UserProfile
                b as UserProfile
                return compareValues(a.id, b.id)
            }
            5 -> {
                a as String
                b as String
                val locale = Locale.ROOT
                // The root locale keeps case folding the same on every device, so "Apple" and
                // "apple" compare as equal.
                val lowerA = a.lowercase(locale)
                val lowerB = b.lowercase(locale)
                return compareValues(lowerA, lowerB)
            }
            6 -> {
                b as MetaPreview
                a as MetaPreview
                // The first four characters of the trimmed releaseInfo are read as a year, so
                // "2019-2021" gives 2019. Missing or non-numeric text counts as 0. Comparing b
                // before a puts newer years first.
                val yearB = b.releaseInfo?.trim()?.take(4)?.toIntOrNull() ?: 0
                val yearA = a.releaseInfo?.trim()?.take(4)?.toIntOrNull() ?: 0
                return compareValues(yearB, yearA)
            }
            7 -> {
                // Ascending by episode; selector 8 applies the same rule.
                a as Video
                b as Video
                return compareValues(a.episode, b.episode)
            }
            8 -> {
                a as Video
                b as Video
                return compareValues(a.episode, b.episode)
            }
            9 -> {
                a as RecyclerCandidate
                b as RecyclerCandidate
                // Candidates with a recycler come first, then primary ones, then higher priority,
                // then lower position.
                if ((a.recycler == null) != (b.recycler == null)) {
                    return if (a.recycler != null) -1 else 1
                }
                if (a.primary != b.primary) {
                    return if (a.primary) -1 else 1
                }
                // Subtracting a from b gives descending priority. For example, priorities a=5 and
                // b=2 give -3, so a comes first.
                var cmp = b.priority - a.priority
                if (cmp != 0) return cmp
                cmp = a.position - b.position
                return if (cmp != 0) cmp else 0
            }
            10 -> {
                // The arguments are swapped, so the larger sortKey comes first.
                return compareValues((b as StreamOption).sortKey, (a as StreamOption).sortKey)
            }
            11 -> {
                val rankA = (a as SortableEntry).item.rank()
                val rankB = (b as SortableEntry).item.rank()
                return compareValues(rankA, rankB)
            }
            // Strings starting with "tt" sort before all others; within each group, strings
            // compare as equal.
            12 -> return compareValues(if ((a as String).startsWith("tt")) 0 else 1, if ((b as String).startsWith("tt")) 0 else 1)
            13 -> {
                // The when has no else branch, so these two subtypes cover every HomeItem.
                b as HomeItem
                val candidateB = when (b) {
                    is WatchProgressItem -> b.progress.lastWatched
                    is NextUpItem -> {
                        val episode = b.episode
                        // Next-up items use watchedAt when it is set and fallbackTime otherwise.
                        if (episode.hasWatchedAt) episode.watchedAt else episode.fallbackTime
                    }
                }
                a as HomeItem
                val candidateA = when (a) {
                    is WatchProgressItem -> a.progress.lastWatched
                    is NextUpItem -> {
                        val episode = a.episode
                        if (episode.hasWatchedAt) episode.watchedAt else episode.fallbackTime
                    }
                }
                // Comparing b before a puts the most recent time first.
                return compareValues(candidateB, candidateA)
            }
            14 -> {
                // Rated items come before unrated ones; within each group, items compare as equal.
                return compareValues(if ((a as RatedItem).isRated) 0 else 1, if ((b as RatedItem).isRated) 0 else 1)
            }
            15 -> {
                b as Map.Entry<String, String>
                a as Map.Entry<String, String>
                // Longer keys come first. For example, a key of length 5 sorts before one of
                // length 3.
                val lenB = b.key.length
                val lenA = a.key.length
                return compareValues(lenB, lenA)
            }
            16 -> {
                a as SortEntry
                b as SortEntry
                val locale = Locale.ROOT
                val lowerA = a.label.lowercase(locale)
                val lowerB = b.label.lowercase(locale)
                return compareValues(lowerA, lowerB)
            }
            17 -> {
                a as SortEntry
                b as SortEntry
                // valueOf throws IllegalArgumentException for a keyName that is not a SortKey
                // constant. The order follows the enum's declaration order.
                val ordinalA = SortKey.valueOf(a.keyName).ordinal
                val ordinalB = SortKey.valueOf(b.keyName).ordinal
                return compareValues(ordinalA, ordinalB)
            }
            18 -> {
                a as LibraryEntry
                b as LibraryEntry
                // A missing rank becomes Int.MAX_VALUE, so unranked entries sort after every
                // ranked one.
                val rankA = a.traktRank ?: Int.MAX_VALUE
                val rankB = b.traktRank ?: Int.MAX_VALUE
                return compareValues(rankA, rankB)
            }
            19 -> {
                a as LibraryEntry
                b as LibraryEntry
                // Ascending by listedAt; selector 21 is the descending form.
                return compareValues(a.listedAt, b.listedAt)
            }
            20 -> {
                a as LibraryEntry
                b as LibraryEntry
                val nameA = a.name
                // A blank name falls back to the id before normalizing, so nameless entries still
                // sort by a stable text.
                val normalizedA = SortNames.normalize(if (nameA.isBlank()) a.id else nameA)
                val nameB = b.name
                val normalizedB = SortNames.normalize(if (nameB.isBlank()) b.id else nameB)
                return compareValues(normalizedA, normalizedB)
            }
            21 -> {
                a as LibraryEntry
                b as LibraryEntry
                return compareValues(b.listedAt, a.listedAt)
            }
            22 -> {
                a as LibraryEntry
                b as LibraryEntry
                val nameB = b.name
                val normalizedB = SortNames.normalize(if (nameB.isBlank()) b.id else nameB)
                val nameA = a.name
                val normalizedA = SortNames.normalize(if (nameA.isBlank()) a.id else nameA)
                // Same keys as selector 20, compared in reverse for descending name order.
                return compareValues(normalizedB, normalizedA)
            }
            23 -> {
                a as Map.Entry<String, String>
                b as Map.Entry<String, String>
                val locale = Locale.ROOT
                // Case-insensitive key order via the root locale, unlike selector 24.
                val lowerA = a.key.lowercase(locale)
                val lowerB = b.key.lowercase(locale)
                return compareValues(lowerA, lowerB)
            }
            24 -> {
                b as Map.Entry<String, String>
                a as Map.Entry<String, String>
                // Descending by raw key, so uppercase and lowercase letters are not folded
                // together.
                return compareValues(b.key, a.key)
            }
            25 -> {
                a as WatchProgress
                b as WatchProgress
                // A missing season counts as 0 and sorts together with season 0.
                val seasonA = a.season ?: 0
                val seasonB = b.season ?: 0
                return compareValues(seasonA, seasonB)
            }
            26 -> {
                a as Pair<*, *>
                b as Pair<*, *>
                // The unchecked cast means first elements of different types fail only inside
                // compareTo; a null first sorts before any non-null one.
                @Suppress("UNCHECKED_CAST")
                return compareValues(a.first as Comparable<Any>?, b.first as Comparable<Any>?)
            }
            27 -> {
                val lastWatched = (b as WatchProgress).lastWatched
                // Only the comparison of a with b's lastWatched is delegated to the helper, so the
                // result follows its rules.
                return CloseableUtils.compareLastWatched(a as WatchProgress, lastWatched)
            }
            28 -> {
                a as Map.Entry<String, Comparable<Any>>
                b as Map.Entry<String, Comparable<Any>>
                // Ascending by map value; keys play no part.
                return compareValues(a.value, b.value)
            }
            else -> {
                a as IndexedText
                b as IndexedText
                // Comparing b before a gives descending position.
                return compareValues(b.position, a.position)
            }
        }
    }
}
