/*
 * Maps one argument according to kind, which is fixed at construction, so one class serves many
 * unrelated callbacks. Kinds 0 and 1 read pairs; 2 to 4 and 6 only check the argument's type; 7
 * and 8 configure a scope; 9 to 11 and 22 compute values; the rest call helper functions. Every
 * branch except 16 casts o first, so an argument of the wrong type for the kind throws.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview

import io.github.jan.supabase.storage.DownloadOptionBuilder
import io.github.jan.supabase.storage.JvmUtilsKt
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.ktor.client.HttpClientConfig
import io.ktor.client.HttpClientJvmKt
import io.ktor.client.HttpClientKt
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpRequestRetryKt
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.request.HttpRequestKt
import io.ktor.client.utils.HeadersKt
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpUrlEncodedKt
import io.ktor.http.URLBuilder
import io.ktor.http.auth.HttpAuthHeaderKt

// One-argument function whose behaviour is chosen by kind
class IndexedMappingFunction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                // Returns the pair's second component: ("a", 3) gives 3.
                val pair = o as Pair<*, *>
                pair.second
            }
            1 -> {
                val pair = o as Pair<*, *>
                // A null first component, or any row item subtype not listed, matches no branch
                // and throws NoWhenBranchMatchedException.
                when (pair.first as HomeRowItem?) {
                    is HeroItem -> "hero"
                    is DividerItem -> "divider"
                    is ContentItem -> "content"
                    is SeeAllItem -> "see_all"
                    is CollectionHeaderItem -> "collection_header"
                    is CollectionFolderItem -> "collection_folder"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            2 -> {
                // Kinds 2 to 4 throw if o is null or not a Long, and otherwise return Unit.
                o as Long
                Unit
            }
            3 -> {
                o as Long
                Unit
            }
            4 -> {
                o as Long
                Unit
            }
            5 -> HeadersKt.a(o as HeadersBuilder)
            6 -> {
                o as MetaPreview
                Unit
            }
            7 -> {
                val layer = o as LayerScope
                layer.setCompositingStrategy(1)
                Unit
            }
            8 -> {
                val focusProperties = o as FocusPropertiesScope
                focusProperties.setFocusTarget(FocusRequesterHandle.DEFAULT)
                Unit
            }
            // Integer division truncates: 50 gives 2 and 23 gives 0. A non-Int argument throws.
            9 -> (o as Int) / 24
            10 -> {
                val tab = o as LibraryListTab
                tab.key
            }
            11 -> {
                val preview = o as MetaPreview
                // Builds a key from apiType, a colon and id.
                StringHelpers.concat(preview.apiType, ":", preview.id)
            }
            12 -> HttpAuthHeaderKt.a(o as MatchResult)
            13 -> HttpClientEngineFactory.DefaultImpls.a(o as HttpClientEngineConfig)
            14 -> HttpClientJvmKt.a(o as HttpClientConfig<*>)
            15 -> HttpClientKt.b(o as HttpClientConfig<*>)
            // The only branch that passes o on without a cast.
            16 -> HttpClientPlugin.DefaultImpls.a(o)
            17 -> HttpRequestKt.b(o as URLBuilder)
            18 -> HttpRequestKt.a(o as URLBuilder)
            19 -> HttpRequestRetryKt.a(o as ClientPluginBuilder<*>)
            20 -> HttpUrlEncodedKt.a(o as Pair<*, *>)
            21 -> {
                val s = o as String
                ParamChecks.requireParam(s, "it", s)
            }
            22 -> {
                val s = o as String
                // True only when s contains a non-whitespace character: "  " gives false.
                s.isNotBlank()
            }
            23 -> JvmUtilsKt.o(o as UploadOptionBuilder)
            24 -> JvmUtilsKt.l(o as DownloadOptionBuilder)
            25 -> JvmUtilsKt.p(o as UploadOptionBuilder)
            26 -> JvmUtilsKt.s(o as DownloadOptionBuilder)
            27 -> JvmUtilsKt.g(o as UploadOptionBuilder)
            // Kind 28 calls a. Kind 29, and any kind outside 0 to 28 including negative values,
            // falls through to the else branch below.
            28 -> JvmUtilsKt.a(o as UploadOptionBuilder)
            else -> JvmUtilsKt.k(o as DownloadOptionBuilder)
        }
    }
}
