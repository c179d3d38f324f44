/*
 * Maps a fixed integer selector to one of many unrelated single-argument operations, each casting
 * its argument to the type that branch expects, so a wrong argument type fails with
 * ClassCastException. The branches cover Ktor client and plugin setup calls, character conversions
 * in kotlin.time, filling a serial descriptor with five JSON element kinds, formatting a map
 * entry, reading a discover location from preferences, and building small objects from two-number
 * lists. Some branches only cast and return Unit. Because the selector is set at construction,
 * each instance runs the same branch on every call.
 */
package unnamed

import com.sysalin.tv.domain.model.DiscoverLocation

import io.github.jan.supabase.network.KtorSupabaseHttpClient
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.HttpPlainTextKt
import io.ktor.client.plugins.HttpRedirectKt
import io.ktor.client.plugins.HttpRequestLifecycleKt
import io.ktor.client.plugins.HttpTimeoutKt
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.JsonSupportKt

/**
 * Any selector outside 0..28 reaches the final branch, which only casts the argument to
 * LayoutItemScope.
 */
class DispatchFunction3(val selector: Int) : Function1<Any, Any> {

    // Always selects the last branch; both arguments are ignored.
    constructor(index: Int, owner: LayoutItemOwner) : this(29)

    override fun invoke(p1: Any): Any {
        return when (selector) {
            0 -> HttpClient.i(p1 as HttpClient)
            1 -> HttpClientConfig.f(p1)
            2 -> HttpClientConfig.a(p1 as HttpClientEngineConfig)
            3 -> HttpPlainTextKt.a(p1 as ClientPluginBuilder<Unit>)
            4 -> HttpRedirectKt.a(p1 as ClientPluginBuilder<Unit>)
            5 -> HttpRequestLifecycleKt.c(p1 as ClientPluginBuilder<Unit>)
            6 -> HttpTimeoutKt.a(p1 as ClientPluginBuilder<Unit>)
            7 -> { BackStackEntryScopes.prepare(
                p1 as BackStackEntryScope,
                0,
            )
                Unit
            }
            // Branches 8, 23 and 27 only check that the argument is a SpanWriter, and the block
            // evaluates to Unit.
            8 -> { val h = p1 as SpanWriter }
            9 -> kotlin.time.InstantKt.b(p1 as Char)
            10 -> kotlin.time.InstantKt.e(p1 as Char)
            11 -> kotlin.time.InstantKt.c(p1 as Char)
            12 -> kotlin.time.InstantKt.a(p1 as Char)
            13 -> kotlin.time.InstantKt.f(p1 as Char)
            14 -> kotlin.time.InstantKt.d(p1 as Char)
            // Adds five named elements in a fixed order, each wrapped in a DeferredDescriptor
            // around a DescriptorSupplier picked by index.
            15 -> { val descriptorBuilder = p1 as SerialDescriptorBuilder
                SerialDescriptorBuilder.addElement(
                    descriptorBuilder,
                    "JsonPrimitive",
                    DeferredDescriptor(
                        DescriptorSupplier(
                            10,
                        ),
                    ),
                    12,
                )
                SerialDescriptorBuilder.addElement(
                    descriptorBuilder,
                    "JsonNull",
                    DeferredDescriptor(
                        DescriptorSupplier(
                            11,
                        ),
                    ),
                    12,
                )
                SerialDescriptorBuilder.addElement(
                    descriptorBuilder,
                    "JsonLiteral",
                    DeferredDescriptor(
                        DescriptorSupplier(
                            12,
                        ),
                    ),
                    12,
                )
                SerialDescriptorBuilder.addElement(
                    descriptorBuilder,
                    "JsonObject",
                    DeferredDescriptor(
                        DescriptorSupplier(
                            13,
                        ),
                    ),
                    12,
                )
                SerialDescriptorBuilder.addElement(
                    descriptorBuilder,
                    "JsonArray",
                    DeferredDescriptor(
                        DescriptorSupplier(
                            14,
                        ),
                    ),
                    12,
                )
                Unit
            }
            // Builds the key through JsonStrings.appendQuoted, then a colon, then the value's
            // string form, and returns the resulting String.
            16 -> run {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValue
                val builder = StringBuilder()
                JsonStrings.appendQuoted(builder, key)
                builder.append(':')
                    .append(value)
                    .toString()
            }
            17 -> JsonSupportKt.a(p1 as JsonSettingsBuilder)
            18 -> KtorSupabaseHttpClient.c(p1 as ContentNegotiationConfig)
            // A missing location falls back to the name "IN_SEARCH", and a stored name with no
            // matching enum entry makes valueOf throw, which runCatching turns into IN_SEARCH.
            19 -> run {
                val prefs = p1 as PreferenceStore
                val s1 = prefs.read(DiscoverPrefsKeys.location) as String?
                val s2 = s1 ?: "IN_SEARCH"
                runCatching { DiscoverLocation.valueOf(s2) }.getOrElse { DiscoverLocation.IN_SEARCH }
            }
            // The preferred location wins over the plain location, and "OFF" in either counts as
            // unset: preferred "OFF" with location X gives X, and both missing or "OFF" gives
            // IN_SEARCH.
            20 -> run {
                val prefs = p1 as PreferenceStore
                val s1 = (prefs.read(DiscoverPrefsKeys.preferredLocation) as String?).let { if (it == "OFF") null else it }
                val s2 = (prefs.read(DiscoverPrefsKeys.location) as String?).let { if (it == "OFF") null else it }
                val s = s1 ?: s2 ?: "IN_SEARCH"
                runCatching { DiscoverLocation.valueOf(s) }.getOrElse { DiscoverLocation.IN_SEARCH }
            }
            21 -> run {
                val s1 = p1 as String
                s1
            }
            // True for any non-empty string.
            22 -> (p1 as String).length > 0
            23 -> { val h = p1 as SpanWriter }
            // The list needs at least two Number elements, or indexing throws; each is truncated
            // by toInt, so 2.7 becomes 2.
            24 -> run {
                val list = p1 as List<*>
                FocusGraph((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            // The cast only checks that the argument is an Int, and the result is always an empty
            // list.
            25 -> { p1 as Int
                emptyList<Any>()
            }
            // After the Int cast, LayoutDefaults.Default is read but unused, and the branch
            // returns -1.
            26 -> { p1 as Int; LayoutDefaults.Default; -1 }
            27 -> { val h = p1 as SpanWriter }
            28 -> run {
                val list = p1 as List<*>
                ItemList((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            else -> { val rd = p1 as LayoutItemScope }
        }
    }
}
