/*
 * Maps each id to one body that casts arg to the type that body expects and returns its result, or
 * Unit for bodies that only check the type. A wrong argument type throws ClassCastException. The
 * bodies cover Ktor plugin setup, InstantKt character helpers, JSON element registration, entry
 * formatting, reading a DiscoverLocation from preferences and small list or Int conversions.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import com.sysalin.tv.domain.model.DiscoverLocation
import io.github.jan.supabase.network.KtorSupabaseHttpClient
import io.ktor.client.plugins.HttpRedirectKt
import io.ktor.client.plugins.HttpRequestLifecycleKt
import io.ktor.client.plugins.HttpTimeoutKt
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.JsonSupportKt
import kotlin.time.InstantKt

// Several single-argument lambdas merged into one class; [id] selects the body that runs.
class DispatchLambda3(@JvmField val id: Int) : Function1<Any?, Any?> {

    /**
     * Both arguments are ignored, so this always builds id 25, whose body only checks that arg is
     * a to3.
     */
    constructor(id: Int, trackList: TrackList) : this(25)

    override fun invoke(arg: Any?): Any? {
        // This is the default name when no location is stored, and it also names the value used
        // when valueOf rejects a name.
        val fallbackName = "IN_SEARCH"
        return when (id) {
            0 -> HttpRedirectKt.a(arg as ClientPluginBuilder<*>)
            1 -> HttpRequestLifecycleKt.c(arg as ClientPluginBuilder<*>)
            2 -> HttpTimeoutKt.a(arg as ClientPluginBuilder<*>)
            3 -> {
                xh7.g(arg as zh7, 0)
                Unit
            }
            4 -> {
                arg as az5
                Unit
            }
            5 -> InstantKt.b(arg as Char)
            6 -> InstantKt.e(arg as Char)
            7 -> InstantKt.c(arg as Char)
            8 -> InstantKt.a(arg as Char)
            9 -> InstantKt.f(arg as Char)
            10 -> InstantKt.d(arg as Char)
            11 -> {
                val builder = arg as wq0
                // Registers the five Json element names in order, each with id3(w33(n)) for n from
                // 7 to 11.
                wq0.b(builder, "JsonPrimitive", id3(w33(7)), 12)
                wq0.b(builder, "JsonNull", id3(w33(8)), 12)
                wq0.b(builder, "JsonLiteral", id3(w33(9)), 12)
                wq0.b(builder, "JsonObject", id3(w33(10)), 12)
                wq0.b(builder, "JsonArray", id3(w33(11)), 12)
                Unit
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val (key, value) = arg as Map.Entry<String, dd3>
                val builder = StringBuilder()
                qh8.a(builder, key)
                // The key is written by qh8.a and followed by a colon and the value's toString.
                builder.append(':').append(value).toString()
            }
            13 -> JsonSupportKt.a(arg as wc3)
            14 -> KtorSupabaseHttpClient.c(arg as ContentNegotiationConfig)
            15 -> {
                val prefs = arg as Preferences
                val stored = prefs.get(DiscoverPreferenceKeys.locationKey) as String?
                val name = stored ?: fallbackName
                // valueOf throws on an unknown name, and runCatching turns that into IN_SEARCH, so
                // a stale stored string never fails the read.
                runCatching { DiscoverLocation.valueOf(name) }.getOrDefault(DiscoverLocation.IN_SEARCH)
            }
            16 -> {
                val prefs = arg as Preferences
                // The preferred key wins over the older one; "OFF" counts as unset.
                val preferred = (prefs.get(DiscoverPreferenceKeys.preferredLocationKey) as String?)?.takeIf { it != "OFF" }
                val legacy = (prefs.get(DiscoverPreferenceKeys.locationKey) as String?)?.takeIf { it != "OFF" }
                // For example, a preferred value of "OFF" with no legacy value falls through to
                // "IN_SEARCH".
                val name = preferred ?: legacy ?: fallbackName
                runCatching { DiscoverLocation.valueOf(name) }.getOrDefault(DiscoverLocation.IN_SEARCH)
            }
            17 -> {
                val text = arg as String
                OutlineHelpers.checkedValue(text, "it", text)
            }
            // True for any non-empty string.
            18 -> (arg as String).length > 0
            19 -> {
                arg as az5
                Unit
            }
            20 -> {
                val list = arg as List<*>
                // Only the first two elements are read, each as a Number converted to Int; a list
                // with fewer than two elements throws IndexOutOfBoundsException.
                on3((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            21 -> {
                arg as Int
                // The Int is only type-checked; the result is always a new empty list.
                emptyList<Any?>()
            }
            22 -> {
                arg as Int
                // Reading the field forces its class to initialize.
                rn3.a
                -1
            }
            23 -> {
                arg as az5
                Unit
            }
            24 -> {
                val list = arg as List<*>
                yp3((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            25 -> {
                arg as to3
                Unit
            }
            26 -> {
                arg as xt8
                Unit
            }
            27 -> {
                xh7.g(arg as zh7, 0)
                Unit
            }
            28 -> {
                arg as Long
                Unit
            }
            else -> {
                // Every id not matched above, including negatives and values over 28, lands here
                // and behaves like 28.
                arg as Long
                Unit
            }
        }
    }
}
