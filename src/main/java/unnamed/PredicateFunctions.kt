/*
 * Puts many one-argument lambdas in one class, with mode choosing the body. Modes 0 to 4 pick a
 * Triple component, and mode 5 tests an episode. Modes 15 to 25 build offset formats by passing
 * new instances with other modes to FormatDsl, so those modes nest inside each other.
 */
package unnamed

import com.lagradost.cloudstream3.extractors.Videa
import com.lagradost.nicehttp.UtilsKt
import com.sysalin.tv.data.remote.dto.trakt.TraktWatchedShowEpisodeDto

import io.github.jan.supabase.auth.UrlUtilsKt
import io.github.jan.supabase.auth.user.UserSession
import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.UserAgentKt
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.URLBuilderKt
import io.ktor.network.sockets.SocketOptions
import io.ktor.network.sockets.UDPSocketBuilder

class PredicateFunctions(val mode: Int) : (Any?) -> Any? {

    /**
     * Each branch casts input to the type it expects, so input of any other type throws
     * ClassCastException. The else branch returns 100L for null and 0L for a non-null
     * WatchHistoryStore.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (mode) {
        // Modes 0 and 4 both select the second component, modes 1 and 2 the third, and mode 3 the
        // first.
        0 -> (input as Triple<*, *, *>).second as Comparable<*>
        1, 2 -> (input as Triple<*, *, *>).third as Comparable<*>
        3 -> (input as Triple<*, *, *>).first as Comparable<*>
        4 -> (input as Triple<*, *, *>).second as Comparable<*>
        5 -> {
            // True only when number is non-null and positive and plays is positive, with a null
            // plays counting as 1. For example, number 3 with plays null passes, and number null
            // fails.
            val dto = input as TraktWatchedShowEpisodeDto
            (dto.number ?: 0) > 0 && (dto.plays ?: 1) > 0
        }
        6 -> (input as ValueHolder).value
        7 -> UDPSocketBuilder.c(input as SocketOptions.UDPSocketOptions)
        8 -> UDPSocketBuilder.a(input as SocketOptions.UDPSocketOptions)
        9 -> UDPSocketBuilder.b(input as SocketOptions.UDPSocketOptions)
        10 -> URLBuilderKt.a(input as URLBuilder)
        11 -> UrlUtilsKt.a(input as UserSession)
        12 -> UserAgentKt.a(input as UserAgentConfig)
        13 -> UserAgentKt.c(input as ClientPluginBuilder<UserAgentConfig>)
        14 -> UserAgentKt.b(input as UserAgentConfig)
        15 -> {
            // Writes hours, ':' and minutes, then an optional part from mode 18 that adds ':' and
            // seconds, with an empty string as its other argument.
            input as OffsetFormatBuilder
            OffsetFormatBuilder.offsetHours(input)
            FormatDsl.literalChar(input, ':')
            OffsetFormatBuilder.offsetMinutes(input)
            FormatDsl.optional(input, "", PredicateFunctions(18))
            Unit
        }
        16 -> {
            // Uses the same field order as mode 15 but no ':' separators. Minutes, and inside them
            // seconds (mode 19), sit in nested optional blocks.
            input as OffsetFormatBuilder
            OffsetFormatBuilder.offsetHours(input)
            FormatDsl.optionalBlock(input, PredicateFunctions(17))
            Unit
        }
        17 -> {
            input as OffsetFormatBuilder
            OffsetFormatBuilder.offsetMinutes(input)
            FormatDsl.optionalBlock(input, PredicateFunctions(19))
            Unit
        }
        18 -> {
            input as OffsetFormatBuilder
            FormatDsl.literalChar(input, ':')
            OffsetFormatBuilder.offsetSeconds(input)
            Unit
        }
        19 -> {
            OffsetFormatBuilder.offsetSeconds(input as OffsetFormatBuilder)
            Unit
        }
        20 -> {
            // Offers the literal "z" (mode 22) as an alternative parse. The main format is mode
            // 23, which passes "Z" to optional around the colon form of mode 15.
            FormatDsl.alternativeParsing(input as OffsetFormatBuilder, arrayOf<Function1<*, *>>(PredicateFunctions(22)), PredicateFunctions(23))
            Unit
        }
        21 -> {
            // Works like mode 20, but the main format wraps the form of mode 16, which has no
            // separators.
            FormatDsl.alternativeParsing(input as OffsetFormatBuilder, arrayOf<Function1<*, *>>(PredicateFunctions(24)), PredicateFunctions(25))
            Unit
        }
        22 -> {
            (input as OffsetFormatBuilder).literal("z")
            Unit
        }
        23 -> {
            input as OffsetFormatBuilder
            FormatDsl.optional(input, "Z", PredicateFunctions(15))
            Unit
        }
        24 -> {
            (input as OffsetFormatBuilder).literal("z")
            Unit
        }
        25 -> {
            input as OffsetFormatBuilder
            FormatDsl.optional(input, "Z", PredicateFunctions(16))
            Unit
        }
        26 -> UtilsKt.b(input as Map.Entry<*, *>)
        27 -> Videa.a(input as String)
        28 -> Videa.b(input as String)
        else -> if (input as WatchHistoryStore? == null) 100L else 0L
    }
}
