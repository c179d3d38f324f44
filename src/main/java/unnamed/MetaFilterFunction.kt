/*
 * Answers a yes-or-no check about the map seen, with tag picking the check. Tags 0, 4 and 5 hand
 * the map to library helpers, tags 1 to 3 look up a MetaPreview, and any other tag looks up a
 * LibraryState.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.lagradost.cloudstream3.utils.HlsPlaylistParser
import com.sysalin.tv.domain.model.MetaPreview
import io.github.jan.supabase.auth.UrlUtilsKt
import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.client.plugins.cache.storage.UnlimitedStorage
import kotlin.text.MatchResult

class MetaFilterFunction(val tag: Int, val seen: Map<*, *>) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (tag) {
            0 -> HlsPlaylistParser.a(seen, value as MatchResult)
            1 -> {
                val item = value as MetaPreview
                // For example, id "tt1" with apiType "movie" gives the key "tt1|movie".
                val key = item.id + "|" + item.apiType
                // The result is true only when the stored value equals true, so a missing key or a
                // value of false both give false.
                seen[key] == true
            }
            2 -> {
                val item = value as MetaPreview
                val key = item.id + "|" + item.apiType
                seen[key] == true
            }
            3 -> {
                val item = value as MetaPreview
                val key = item.id + "|" + item.apiType
                seen[key] == true
            }
            4 -> UnlimitedStorage.a(seen, value as CachedResponseData)
            5 -> UrlUtilsKt.b(value as String, seen)
            else -> seen[value as LibraryState] == true
        }
    }
}
