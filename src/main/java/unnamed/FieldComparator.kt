/*
 * Implements one comparator whose behavior is chosen by kind. Most kinds first ask the comparator
 * held in source, and only when it reports a tie do they compare one field of the two items, so
 * instances can be nested to build multi-key sort chains. Kinds 0, 9 and 10 use source as data
 * instead: a catalog row, a name-to-rank map or a language string. Each branch casts both
 * arguments to the type it expects, so mixing item types throws ClassCastException. The file-level
 * Suppress is what lets the code reach LayoutNode.Z.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.ui.node.LayoutNode
import com.sysalin.tv.data.remote.api.TmdbImage
import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem

/**
 * source holds a comparator, a CatalogRow, a HashMap or a String depending on kind. kind is
 * matched exactly from 0 to 22, and any other value falls into the final WatchProgress episode
 * branch.
 */
class FieldComparator(
    val source: Any?,
    val kind: Int
) : Comparator<Any?> {

    // Chains a layout-node tie break after the given comparator.
    constructor(tieBreaker: Comparator<Any?>) : this(tieBreaker, 7)

    /**
     * A negative result puts a first. Branches that compare b's field against a's reverse this so
     * that larger values come first.
     */
    override fun compare(a: Any?, b: Any?): Int {
        when (this.kind) {
            0 -> {
                val preview = a as MetaPreview
                val row = this.source as CatalogRow
                // compareValues places a null sort key before any non-null key.
                return compareValues(
                    CatalogRowSorting.sortKey(row, preview),
                    CatalogRowSorting.sortKey(row, b as MetaPreview)
                )
            }
            1 -> {
                val tieBreaker = this.source as Comparator<Any?>
                val priority = tieBreaker.compare(a, b)
                return if (priority != 0) {
                    priority
                } else {
                    val idA = a as MetaPreview
                    val idB = b as MetaPreview
                    // Ties are broken by id in ascending order, so previews with equal priority
                    // still get a repeatable order.
                    compareValues(idA.id, idB.id)
                }
            }
            2 -> {
                val comparator = this.source as Comparator<Any?>
                val res = comparator.compare(a, b)
                return if (res != 0) {
                    res
                } else {
                    val favA = if ((a as RankedItem).flagged) 1 else 0
                    val favB = if ((b as RankedItem).flagged) 1 else 0
                    // Unflagged items (0) sort before flagged ones (1).
                    favA.compareTo(favB)
                }
            }
            3 -> {
                val tieBreaker = this.source as Comparator<Any?>
                val priority2 = tieBreaker.compare(a, b)
                return if (priority2 != 0) {
                    priority2
                } else {
                    val itemA = a as RankedItem
                    val itemB = b as RankedItem
                    // Ties are ordered by order ascending.
                    itemA.order.compareTo(itemB.order)
                }
            }
            4 -> {
                val tieBreaker = this.source as Comparator<in Any?>
                val primary = tieBreaker.compare(a, b)
                return if (primary == 0) {
                    val progressA = a as WatchProgress
                    val progressB = b as WatchProgress
                    // A missing episode counts as 0, so it ties with episode 0 and sorts before
                    // episode 1.
                    val cmp1 = progressA.episode ?: 0
                    val cmp2 = progressB.episode ?: 0
                    cmp1.compareTo(cmp2)
                } else {
                    primary
                }
            }
            5 -> {
                val tieBreaker = this.source as Comparator<Any?>
                val mainCmp = tieBreaker.compare(a, b)
                return if (mainCmp != 0) {
                    mainCmp
                } else {
                    val pairA = a as Pair<*, *>
                    val pairB = b as Pair<*, *>
                    // Tied pairs are ordered by their second value, with nulls first. The cast
                    // throws if second is not Comparable.
                    compareValues(pairA.second as Comparable<*>?, pairB.second as Comparable<*>?)
                }
            }
            6 -> {
                val tieBreaker = this.source as SalesComparator
                val ideal = tieBreaker.compare(a, b)
                return if (ideal != 0) {
                    ideal
                } else {
                    // A missing episode becomes Int.MAX_VALUE, so videos without one sort after
                    // every numbered episode.
                    val videoA = a as Video
                    val videoB = b as Video
                    (videoA.episode ?: Int.MAX_VALUE).compareTo(videoB.episode ?: Int.MAX_VALUE)
                }
            }
            7 -> {
                val parentComparator = this.source as Comparator<Any?>
                val id = parentComparator.compare(a, b)
                return if (id != 0) {
                    id
                } else {
                    val nodeA = a as MeasuredNode
                    val nodeB = b as MeasuredNode
                    // Tied nodes are ordered by LayoutNode.Z applied to their zIndex values.
                    LayoutNode.Z.compare(nodeA.zIndex, nodeB.zIndex)
                }
            }
            8 -> {
                val rankA = this.source as Comparator<Any?>
                val rank = rankA.compare(a, b)
                return if (rank != 0) {
                    rank
                } else {
                    val targetA = a as MeasuredNode
                    val targetB = b as MeasuredNode
                    // Ties are ordered by order ascending.
                    targetA.order.compareTo(targetB.order)
                }
            }
            9 -> {
                val streams = a as AddonStreams
                val rankMap = this.source as HashMap<String, Int>
                // getValue throws NoSuchElementException when an addon name is missing from the
                // map, so every compared name must have a rank. Lower ranks sort first, and this
                // kind never chains to another comparator.
                val rankA2 = rankMap.getValue(streams.addonName)
                val rankB = this.source as HashMap<String, Int>
                return rankA2.compareTo(rankB.getValue((b as AddonStreams).addonName))
            }
            10 -> {
                // Items in the preferred language sort first.
                val lang = this.source as String
                val itemB = b as TmdbRecommendationResult
                val langB = itemB.originalLanguage?.equals(lang, ignoreCase = true) ?: false
                val itemA = a as TmdbRecommendationResult
                // Booleans order false before true. Comparing b's match against a's gives
                // false.compareTo(true) = -1 when only a matches, which puts a first.
                return langB.compareTo(itemA.originalLanguage?.equals(lang, ignoreCase = true) ?: false)
            }
            11 -> {
                val voteCmp = (this.source as Comparator<Any?>).compare(a, b)
                return if (voteCmp != 0) {
                    voteCmp
                } else {
                    val v1 = b as TmdbRecommendationResult
                    // The higher vote count sorts first because b's count is compared to a's. A
                    // null count counts as 0.
                    val c1 = v1.voteCount ?: 0
                    val v2 = a as TmdbRecommendationResult
                    c1.compareTo(v2.voteCount ?: 0)
                }
            }
            12 -> {
                val scoreCmp = (this.source as Comparator<Any?>).compare(a, b)
                return if (scoreCmp != 0) {
                    scoreCmp
                } else {
                    val s1 = b as TmdbRecommendationResult
                    // The higher vote average sorts first. A null average is treated as 0.0.
                    val a1 = s1.voteAverage ?: 0.0
                    val s2 = a as TmdbRecommendationResult
                    a1.compareTo(s2.voteAverage ?: 0.0)
                }
            }
            13 -> {
                val compareResult = (this.source as Comparator<in Any?>).compare(a, b)
                // Official videos come first. A null official flag is treated like false.
                return if (compareResult == 0) {
                    ((b as TmdbVideoResult).official == true).compareTo((a as TmdbVideoResult).official == true)
                } else {
                    compareResult
                }
            }
            14 -> {
                val dateCmp = (this.source as Comparator<in Any?>).compare(a, b)
                return if (dateCmp != 0) {
                    dateCmp
                } else {
                    val d1 = (b as TmdbVideoResult).publishedAt ?: ""
                    val d2 = (a as TmdbVideoResult).publishedAt ?: ""
                    // The strings are compared with b first, so the lexicographically larger
                    // publishedAt sorts earlier.
                    d1.compareTo(d2)
                }
            }
            15 -> {
                val baseCmp = (this.source as Comparator<Any?>).compare(a, b)
                return if (baseCmp != 0) {
                    baseCmp
                } else {
                    val imgB = b as TmdbImage
                    // Images tagged exactly "en" sort before all others. This equals is
                    // case-sensitive, unlike the language check in kind 10.
                    val langB = imgB.iso6391?.equals("en") ?: false
                    val imgA = a as TmdbImage
                    langB.compareTo(imgA.iso6391?.equals("en") ?: false)
                }
            }
            16 -> {
                val baseCmp = (this.source as Comparator<Any?>).compare(a, b)
                return if (baseCmp != 0) {
                    baseCmp
                } else {
                    val imgB = b as TmdbImage
                    val isNullB = imgB.iso6391 == null
                    val imgA = a as TmdbImage
                    // Images with no language tag come first. If only a's tag is null,
                    // false.compareTo(true) gives -1 and a leads.
                    isNullB.compareTo(imgA.iso6391 == null)
                }
            }
            17 -> {
                val baseCmp = (this.source as Comparator<in Any?>).compare(a, b)
                // Higher seasons come first. A null season maps to -1, so it sorts after season 0.
                return if (baseCmp == 0) {
                    ((b as WatchProgress).season ?: -1).compareTo((a as WatchProgress).season ?: -1)
                } else {
                    baseCmp
                }
            }
            18 -> {
                val baseCmp = (this.source as Comparator<in Any?>).compare(a, b)
                // Higher episodes come first. A null episode maps to -1, so missing episodes sort
                // last.
                return if (baseCmp == 0) {
                    ((b as WatchProgress).episode ?: -1).compareTo((a as WatchProgress).episode ?: -1)
                } else {
                    baseCmp
                }
            }
            19 -> {
                val baseCmp = (this.source as Comparator<Any?>).compare(a, b)
                return if (baseCmp != 0) {
                    baseCmp
                } else {
                    val entryA = a as Map.Entry<*, *>
                    val entryB = b as Map.Entry<*, *>
                    // Tied entries are ordered by key descending. Because compareValues treats
                    // null as smallest, null keys end up last.
                    compareValues(entryB.key as Comparable<*>?, entryA.key as Comparable<*>?)
                }
            }
            20 -> {
                val chainCmp = (this.source as Comparator<in Any?>).compare(a, b)
                return if (chainCmp != 0) {
                    chainCmp
                } else {
                    val w1 = a as WatchedItem
                    val ep1 = w1.episode ?: 0
                    val w2 = b as WatchedItem
                    // Ties are ordered by episode ascending, with a missing episode counted as 0.
                    ep1.compareTo(w2.episode ?: 0)
                }
            }
            21 -> {
                val idCmp = (this.source as Comparator<Any?>).compare(a, b)
                return if (idCmp != 0) {
                    idCmp
                } else {
                    val prevA = a as WatchedItem
                    val prevB = b as WatchedItem
                    // The earlier watchedAt sorts first.
                    prevA.watchedAt.compareTo(prevB.watchedAt)
                }
            }
            22 -> {
                val seasonCmp = (this.source as Comparator<in Any?>).compare(a, b)
                return if (seasonCmp == 0) {
                    ((a as WatchProgress).season ?: 0).compareTo((b as WatchProgress).season ?: 0)
                } else {
                    seasonCmp
                }
            }
            else -> {
                val epCmp = (this.source as Comparator<Any?>).compare(a, b)
                // This branch serves kind 23 and every unmatched kind. Ties are ordered by episode
                // ascending, with null counted as 0.
                return if (epCmp == 0) {
                    ((a as WatchProgress).episode ?: 0).compareTo((b as WatchProgress).episode ?: 0)
                } else {
                    epCmp
                }
            }
        }
    }
}
