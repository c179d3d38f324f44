/*
 * Bundles many one-argument lambdas into one function class and picks the body by the `kind` fixed
 * at construction. Each branch casts its argument to the type it expects, so an argument of
 * another type throws ClassCastException. Several kinds share identical bodies; kinds 0 and 1 both
 * return an audio tag's label.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.DebridStreamAudioChannel
import com.sysalin.tv.domain.model.DebridStreamAudioTag
import com.sysalin.tv.domain.model.DebridStreamEncode
import com.sysalin.tv.domain.model.DebridStreamLanguage
import com.sysalin.tv.domain.model.Video
import io.github.jan.supabase.auth.ExternalAuthAction
import io.github.jan.supabase.storage.DownloadOptionBuilder
import io.github.jan.supabase.storage.ImageTransformation
import io.ktor.client.plugins.DefaultRequest
import io.ktor.events.EventDefinition
import io.ktor.events.Events
import io.ktor.http.URLBuilder
import java.util.Locale
import kotlinx.coroutines.debug.internal.DebugProbesImpl

class SelectorFunction(val kind: Int) : (Any?) -> Any? {
    /**
     * Kinds 0 through 28 have explicit branches; any other value, negatives included, takes the
     * final one.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as DebridStreamAudioTag).let { it.label }
        1 -> (p1 as DebridStreamAudioTag).let { it.label }
        2 -> (p1 as DebridStreamAudioChannel).let { it.label }
        3 -> (p1 as DebridStreamAudioChannel).let { it.label }
        4 -> (p1 as DebridStreamAudioChannel).let { it.label }
        5 -> (p1 as DebridStreamEncode).let { it.label }
        6 -> (p1 as DebridStreamEncode).let { it.label }
        7 -> (p1 as DebridStreamEncode).let { it.label }
        8 -> (p1 as DebridStreamLanguage).let { it.label }
        9 -> (p1 as DebridStreamLanguage).let { it.label }
        10 -> (p1 as DebridStreamLanguage).let { it.label }
        // Lowercases the string, then title-cases its first character, so "hELLO World" becomes
        // "Hello world"; blank strings come back unchanged.
        11 -> (p1 as String).let { s -> if (s.isBlank()) s else s.lowercase(Locale.US).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() } }
        12 -> DebugProbesImpl.b(p1 as DebugProbesImpl.CoroutineOwner<*>)
        13 -> (p1 as l61).let { b04.s() }
        14 -> DefaultRequest.DefaultRequestBuilder.b(p1 as URLBuilder)
        15 -> DownloadOptionBuilder.a(p1 as ImageTransformation)
        // When group 5 matched, returns its first character. Otherwise a matched group 4 returns
        // the whole match, and failing both, the match's first character is replaced by '&', so
        // "#x" becomes "&x".
        16 -> (p1 as MatchResult).let { m -> if (m.groups.size > 5 && m.groups[5] != null) m.groups[5]!!.value[0].toString() else if (m.groups[4] != null) m.value else "&" + m.value.substring(1) }
        17 -> (p1 as sa6).let { it.g(1); Unit }
        18 -> (p1 as sa6).let { it.g(1); Unit }
        // Formats the pair as first:second, so 2 and 5 give "2:5".
        19 -> (p1 as IndexPair).let { p -> "${p.first}:${p.second}" }
        20 -> (p1 as Int).let { it }
        21 -> (p1 as Video).let { it.id }
        // Ignores the video and returns the same constant for every item.
        22 -> (p1 as Video).let { "episode_card" }
        23 -> (p1 as sa6).let { it.g(1); Unit }
        24 -> (p1 as Long).let { _: Long -> Unit }
        25 -> (p1 as Long).let { _: Long -> Unit }
        26 -> (p1 as Long).let { _: Long -> Unit }
        27 -> (p1 as Long).let { _: Long -> Unit }
        28 -> Events.a(p1 as EventDefinition<*>)
        else -> ExternalAuthAction.CustomTabs.a(p1 as o71)
    }
}
