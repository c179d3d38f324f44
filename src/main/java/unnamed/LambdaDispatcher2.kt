/*
 * Bundles many single-argument lambdas into one class. The arity given at construction picks the
 * case. Each case casts the argument to its expected type, then maps it to a value, configures it,
 * or returns Unit.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DebridStreamAudioChannel
import com.sysalin.tv.domain.model.DebridStreamAudioTag
import com.sysalin.tv.domain.model.DebridStreamVisualTag
import com.sysalin.tv.domain.model.MetaPreview
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.b
import io.ktor.client.plugins.c
import io.ktor.client.plugins.contentnegotiation.a
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

// arity selects which of the bundled lambdas runs
class LambdaDispatcher2(val arity: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Arities 0 through 28 have cases. Any other value falls to the MetaPreview check, which
        // is true when apiType equals movie ignoring case, so MOVIE also matches.
        when (arity) {
            28 -> return (p1 as CatalogRow).items.asSequence()
            27 -> {
                val collection = p1 as CatalogOrderItem
                val isCollection = collection.isCollection
                val order = collection.order
                val enabled = collection.enabled

                // For example, a collection with id c1, enabled true and order 2 gives
                // "collection:c1,enabled=true,order=2". A catalog entry instead joins addon id,
                // type and catalog id with slashes after "catalog:".
                return if (isCollection)
                    "collection:${collection.collectionId},enabled=$enabled,order=$order"
                else buildString {
                    append("catalog:")
                    append(collection.addonId)
                    append('/')
                    append(collection.type)
                    append('/')
                    append(collection.catalogId)
                    append(",enabled=")
                    append(enabled)
                    append(",order=")
                    append(order)
                }
            }
            26 -> {
                val builder = p1 as JsonSettings
                // Unknown keys are skipped when reading, and default values are included when
                // writing.
                builder.skipUnknownKeys = true
                builder.includeDefaults = true
                return Unit
            }
            // Cases 23, 24 and 25 are identical; each assigns the same preset focus target.
            25 -> {
                val focusProperties = p1 as FocusPropertiesScope
                focusProperties.assign(FocusTarget.preset)
                return Unit
            }
            24 -> {
                val focusProperties = p1 as FocusPropertiesScope
                focusProperties.assign(FocusTarget.preset)
                return Unit
            }
            23 -> {
                val focusProperties = p1 as FocusPropertiesScope
                focusProperties.assign(FocusTarget.preset)
                return Unit
            }
            22 -> {
                // Observers are called in list order while the registry lock is held, and each
                // receives the argument unchanged. The loop bound is read once before the first
                // call.
                synchronized(ObserverRegistry.lock) {
                    val observers = ObserverRegistry.observers
                    for (index in 0 until observers.size) {
                        @Suppress("UNCHECKED_CAST")
                        (observers[index] as (Any?) -> Any?)(p1)
                    }
                }
                return Unit
            }
            // Cases 21, 20, 19, 18, 16, 14 and 2 only cast the argument and return Unit. They
            // still throw ClassCastException on the wrong type.
            21 -> {
                p1 as Long
                return Unit
            }
            20 -> {
                p1 as Long
                return Unit
            }
            19 -> {
                p1 as SpanWriter
                return Unit
            }
            18 -> {
                p1 as SpanWriter
                return Unit
            }
            17 -> return ExecutorCoroutineDispatcher.Key.a(p1 as CoroutineContext.Element)
            16 -> {
                p1 as SpanWriter
                return Unit
            }
            // Each call creates a new wrapper around the given value source.
            15 -> return ValueSourceWrapper(p1 as ValueSource)
            14 -> {
                p1 as Boolean
                return Unit
            }
            13 -> return (p1 as ClientPluginBuilder<*>).c()
            12 -> return (p1 as ClientPluginBuilder<*>).b()
            11 -> {
                p1 as Anchor
                return Placeholders.create()
            }
            10 -> return (p1 as DebridStreamAudioChannel).label
            9  -> return (p1 as DebridStreamAudioTag).label
            8  -> return (p1 as DebridStreamVisualTag).label
            // True when the string has at least one non-whitespace character. An empty or
            // all-space string gives false.
            7  -> return !(p1 as String).isBlank()
            6 -> {
                val value = p1 as String
                return ParamChecks.checkedArgument(value, "it", value)
            }
            5 -> {
                val value = p1 as String
                return ParamChecks.checkedArgument(value, "it", value)
            }
            // A null count is treated as zero, and only an explicit false disables the item. So
            // count 3 with enabled null gives true, and count null gives false.
            4 -> return ((p1 as CountedItem).count ?: 0) > 0 && p1.enabled != false
            3 -> return CoroutineDispatcher.Key.a(p1 as CoroutineContext.Element)
            2 -> {
                p1 as SpanWriter
                return Unit
            }
            1 -> {
                (p1 as LayerScope).setCompositingMode(1)
                return Unit
            }
            0 -> return (p1 as ClientPluginBuilder<*>).a()
            else -> return (p1 as MetaPreview).apiType.equals("movie", ignoreCase = true)
        }
    }
}
