/*
 * Every mapping casts p1 and items to the types its kind expects, so a mismatched kind throws
 * ClassCastException. Kinds 0, 4 and the fallback build cache keys from an index and the item's id
 * and name. Kinds 1 and 3 return an item's id, 2 cleans text with regexes, 6 picks an id for a
 * meta preview and 7 converts a color.
 */
package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import kotlin.sequences.`SequencesKt___SequencesKt$minus$4`

// Applies one of several mappings over [items], chosen by [kind].
class LookupMapper(
    val items: List<*>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // getOrNull makes an out-of-range index yield null instead of throwing.
                val index = p1 as Int
                (items.getOrNull(index) as MetaPreview?)?.let { CollectionHelpers.buildCacheKey(index, it.id, it.name) }
            }
            1 -> {
                val index = p1 as Int
                (items.getOrNull(index) as TraktCommentReview?)?.id
            }
            2 -> {
                val str = p1 as String
                // Lowercases first, then each regex replaces only its first match with a space in
                // list order; e.g. items [\(\d{4}\)] turn "Movie (2020)" into "movie  ".
                val loweredCase = str.lowercase()
                (items as List<Regex>).fold(loweredCase) { acc, regex -> regex.replaceFirst(acc, " ") }
            }
            3 -> {
                val index = p1 as Int
                (items.getOrNull(index) as Video?)?.id
            }
            4 -> {
                val index = p1 as Int
                (items.getOrNull(index) as MetaPreview?)?.let { CollectionHelpers.buildCacheKey(index, it.id, it.name) }
            }
            5 -> `SequencesKt___SequencesKt$minus$4`.a(p1, items)
            6 -> {
                val metaWithExternalIds = p1 as MetaWithExternalIds
                val basicMeta = metaWithExternalIds.preview
                val externalIds = metaWithExternalIds.externalIds

                // Collections keep their own id and are returned unchanged.
                if (basicMeta.apiType == "collection") return basicMeta

                // Candidate ids are tried in list order.
                val externalIdsForState = ExternalIdLists.toIdList(externalIds)

                // Prefer an id that some addon can resolve as meta, else fall back to a TMDB id.
                val externalIdForInternal = (items as List<Addon>).firstNotNullOfOrNull { addon ->
                    externalIdsForState.firstOrNull { id -> AddonUtils.supportsResource(addon, "meta", basicMeta.apiType, id) }
                } ?: externalIdsForState.firstOrNull { id -> id.startsWith("tmdb:") } ?: return basicMeta

                // Copies the preview with the chosen id and the external IMDb rating, leaving the
                // original untouched.
                basicMeta.copy(id = externalIdForInternal, imdbRating = externalIds.imdbRating)
            }
            7 -> {
                // Unlike the other index kinds, items[index] throws on an out-of-range index.
                val index = p1 as Int
                Conversions.convert((items[index] as ColorUtils).value)
            }
            else -> {
                val index = p1 as Int
                (items.getOrNull(index) as ContentItemWrapper?)?.let { CollectionHelpers.buildCacheKey(index, it.meta.id, it.meta.name) }
            }
        }
    }
}
