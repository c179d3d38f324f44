/*
 * Maps one argument to a selector result chosen by kind, so a single function class serves many
 * selectors: row items as a sequence, filters on previews and progress, joined signature strings
 * for extras, resources and previews, and sort fields from watch progress. Each branch casts its
 * argument, so an argument of the wrong type throws ClassCastException.
 */
package unnamed

import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.a

class ItemMapper(private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as CatalogRow).items.asSequence()
            // The comparison ignores case, so "Series" or "TV" also match.
            1 -> (p1 as MetaPreview).apiType.equals("series", true) ||
                    (p1 as MetaPreview).apiType.equals("tv", true)
            2 -> !(p1 as MetaPreview).background.isNullOrBlank()
            3 -> true
            4 -> !(p1 as MetaPreview).background.isNullOrBlank()
            5 -> {
                val extra = p1 as CatalogExtra
                // Example: name genre, not required, options [a, b], no default and no limit gives
                // "genre:false:a|b::".
                listOf(
                    extra.name,
                    extra.isRequired.toString(),
                    (extra.options ?: emptyList()).joinToString("|"),
                    extra.defaultValue ?: "",
                    extra.optionsLimit?.toString() ?: ""
                ).joinToString(":")
            }
            6 -> {
                val resource = p1 as AddonResource
                listOf(
                    resource.name,
                    resource.types.joinToString("/"),
                    (resource.idPrefixes ?: emptyList()).joinToString("/")
                ).joinToString(":")
            }
            7 -> (p1 as ContinueWatchingRow).item
            8 -> (p1 as WatchProgress).lastWatched
            // A missing season or episode maps to -1, so this key is never null.
            9 -> (p1 as WatchProgress).season ?: -1
            10 -> (p1 as WatchProgress).episode ?: -1
            // A missing component becomes Int.MAX_VALUE, which compares above any real value.
            11 -> (p1 as SortKey).first ?: Int.MAX_VALUE
            12 -> (p1 as SortKey).second ?: Int.MAX_VALUE
            13 -> (p1 as SortKey).first ?: Int.MAX_VALUE
            14 -> (p1 as SortKey).second ?: Int.MAX_VALUE
            15 -> ContinueWatchingUtils.normalizeContentType((p1 as WatchProgress).contentType)
            16 -> (p1 as WatchProgress).contentId
            17 -> !(p1 as String).isBlank()
            18 -> (p1 as WatchProgress).season ?: -1
            19 -> (p1 as WatchProgress).episode ?: -1
            20 -> (p1 as WatchProgress).lastWatched
            // String templates print a null season or episode as the text "null".
            21 -> "${(p1 as WatchProgress).name}(${p1.contentId}) s=${p1.season} e=${p1.episode}"
            22 -> ContinueWatchingUtils.normalizeContentType((p1 as WatchProgress).contentType)
            23 -> (p1 as WatchProgress).contentId.isNotBlank()
            24 -> (p1 as WatchedItem).season
            25 -> (p1 as WatchedItem).episode
            26 -> (p1 as Video).season
            27 -> (p1 as Int) > 0
            // String concatenation renders null fields as the text "null" instead of throwing.
            28 -> {
                (p1 as MetaPreview).id + ":" +
                        p1.apiType + ":" +
                        p1.name + ":" +
                        p1.backdropUrl + ":" +
                        p1.logo + ":" +
                        p1.poster
            }
            else -> a(p1 as ClientPluginBuilder<*>)
        }

    }
}
