/*
 * Packs many small lambdas into one class, choosing the body by the kind fixed at construction;
 * invoke casts its argument to the type that kind expects. Kinds cover filters over episodes,
 * strings and previews, label getters for stream tags, plugin setup calls, a listener broadcast,
 * builder flag setting and text keys for list entries. Any kind not matched returns true.
 */
package unnamed

import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.b
import io.ktor.client.plugins.c
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DebridStreamAudioChannel
import com.sysalin.tv.domain.model.DebridStreamAudioTag
import com.sysalin.tv.domain.model.DebridStreamVisualTag
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class PredicateFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Kinds 0, 13 and 15 to 18 ignore their argument and return Unit.
            0 -> Unit
            1 -> CoroutineDispatcher.Key.a(p1 as CoroutineContext.Element)
            2 -> {
                // A missing season counts as 0 and is rejected; available == null passes, so only
                // an explicit false excludes the episode.
                val it = p1 as EpisodeInfo
                (it.season ?: 0) > 0 && it.available != false
            }
            3 -> {
                val s = p1 as String
                ParamChecks.requireParam(s, "it", s)
            }
            4 -> {
                val s = p1 as String
                ParamChecks.requireParam(s, "it", s)
            }
            5 -> (p1 as String).isNotBlank()
            6 -> (p1 as DebridStreamVisualTag).label
            7 -> (p1 as DebridStreamAudioTag).label
            8 -> (p1 as DebridStreamAudioChannel).label
            9 -> DefaultMapper.defaultValue()
            10 -> b(p1 as ClientPluginBuilder<*>)
            11 -> c(p1 as ClientPluginBuilder<*>)
            12 -> Extractor(p1 as z02)
            13 -> Unit
            14 -> ExecutorCoroutineDispatcher.Key.a(p1 as CoroutineContext.Element)
            15 -> Unit
            16 -> Unit
            17 -> Unit
            18 -> Unit
            19 -> {
                // Notify every registered listener while holding the registry lock.
                synchronized(CallbackRegistry.lock) {
                    val listeners = CallbackRegistry.listeners
                    for (index in 0 until listeners.size) {
                        // Each entry is cast to a function as it is reached, so a non-function
                        // entry throws ClassCastException while the lock is still held.
                        val listener = listeners[index] as (Any?) -> Any?
                        listener(p1)
                    }
                }
                Unit
            }
            20 -> {
                (p1 as ng2).i(tg2.c)
                Unit
            }
            21 -> {
                (p1 as ng2).i(tg2.c)
                Unit
            }
            22 -> {
                val builder = p1 as wc3
                builder.c = true
                builder.a = true
                Unit
            }
            23 -> (p1 as ListItemEntry).let { entry ->
                val hiddenPart = if (entry.isCollection) {
                    "collection:${entry.collectionId},enabled=${entry.enabled},order=${entry.order}"
                } else {
                    "catalog:${entry.addonId}/${entry.type}/${entry.catalogId},enabled=${entry.enabled},order=${entry.order}"
                }
                hiddenPart
            }
            // Yields the row's items as a lazy sequence.
            24 -> (p1 as CatalogRow).items.asSequence()
            25 -> (p1 as MetaPreview).apiType.equals("movie", ignoreCase = true)
            26 -> (p1 as CatalogRow).items.asSequence()
            27 -> (p1 as MetaPreview).apiType.let {
                // Both "series" and "tv" match, ignoring case.
                it.equals("series", ignoreCase = true) || it.equals("tv", ignoreCase = true)
            }
            // Null and blank backgrounds both fail.
            28 -> !(p1 as MetaPreview).background.isNullOrBlank()
            else -> true
        }
}
