/*
 * Bundles 29 unrelated one-argument bodies behind a single Function1 chosen by type: 0–27 each
 * cast the argument and run one helper or builder step, and any other type treats it as a
 * MatchResult. Types 1–11 assemble UTC-offset formats on a ParserBuilder by nesting fresh
 * DispatchFunction instances, so one type's body calls into others. The remaining types forward to
 * ktor, OkHttp request, zip-entry and extractor helpers and return their results as Any?. A wrong
 * argument type for the chosen case throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.lagradost.cloudstream3.extractors.Videa
import com.lagradost.cloudstream3.extractors.ZplayerV2
import com.lagradost.cloudstream3.network.WebViewResolver
import com.lagradost.nicehttp.UtilsKt

import io.ktor.client.plugins.UserAgentConfig
import io.ktor.client.plugins.UserAgentKt
import io.ktor.websocket.Frame
import io.ktor.websocket.WebSocketDeflateExtension
import io.ktor.websocket.WebSocketExtensionHeader
import io.ktor.websocket.WebSocketExtensionsConfig

import okhttp3.Request

import okio.internal.ZipEntry
import okio.internal.ZipFilesKt

import kotlinx.coroutines.sync.Mutex
import kotlin.text.MatchResult

// Shared lambda class; `type` selects which body runs.
class DispatchFunction(val type: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> UserAgentKt.b(p1 as UserAgentConfig)
            1 -> {
                val builder = p1 as ParserBuilder
                ParserBuilder.offsetHours(builder)
                AppUtils2.appendChar(builder, ':')
                ParserBuilder.offsetMinutes(builder)
                // Type 4 adds ':' and seconds, passed here with an empty fallback string, so
                // seconds come after hours and minutes.
                AppUtils2.formatWithZeroFallback(builder, "", DispatchFunction(4))
                Unit
            }
            2 -> {
                val builder = p1 as ParserBuilder
                ParserBuilder.offsetHours(builder)
                AppUtils2.formatDefault(builder, DispatchFunction(3))
                Unit
            }
            3 -> {
                val builder = p1 as ParserBuilder
                ParserBuilder.offsetMinutes(builder)
                AppUtils2.formatDefault(builder, DispatchFunction(5))
                Unit
            }
            4 -> {
                val builder = p1 as ParserBuilder
                AppUtils2.appendChar(builder, ':')
                ParserBuilder.offsetSeconds(builder)
                Unit
            }
            5 -> {
                val builder = p1 as ParserBuilder
                ParserBuilder.offsetSeconds(builder)
                Unit
            }
            6 -> {
                val builder = p1 as ParserBuilder
                // Trace for type 6: lowercase "z" (type 8) is the alternative and type 9 the main
                // path, which passes "Z" and type 1, giving hours ':' minutes and then type 4's
                // ':' seconds.
                AppUtils2.formatWithAlternatives(
                    builder,
                    arrayOf<Function1<Any?, Any?>>(DispatchFunction(8)),
                    DispatchFunction(9)
                )
                Unit
            }
            7 -> {
                val builder = p1 as ParserBuilder
                // Type 7 mirrors 6 without colons: type 11 passes "Z" and type 2, which chains
                // hours, then minutes through 3, then seconds through 5.
                AppUtils2.formatWithAlternatives(
                    builder,
                    arrayOf<Function1<Any?, Any?>>(DispatchFunction(10)),
                    DispatchFunction(11)
                )
                Unit
            }
            8 -> {
                val builder: AlternativeParserBuilder = p1 as ParserBuilder
                builder.appendLiteral("z")
                Unit
            }
            9 -> {
                val builder = p1 as ParserBuilder
                AppUtils2.formatWithZeroFallback(builder, "Z", DispatchFunction(1))
                Unit
            }
            10 -> {
                val builder: AlternativeParserBuilder = p1 as ParserBuilder
                builder.appendLiteral("z")
                Unit
            }
            11 -> {
                val builder = p1 as ParserBuilder
                AppUtils2.formatWithZeroFallback(builder, "Z", DispatchFunction(2))
                Unit
            }
            12 -> {
                val entry = p1 as Map.Entry<*, *>
                UtilsKt.b(entry)
            }
            13 -> Videa.a(p1 as String)
            14 -> Videa.b(p1 as String)
            // Returns 100L only for a null argument, otherwise 0L.
            15 -> if (p1 as NullableMarker? == null) 100L else 0L
            16 -> {
                // The Int argument is only type-checked; each call returns a new Mutex, never a
                // shared one.
                p1 as Int
                Mutex()
            }
            17 -> {
                p1 as Int
                Mutex()
            }
            18 -> WebSocketDeflateExtension.Config.a(p1 as List<*>)
            19 -> WebSocketDeflateExtension.Config.c(p1 as Frame)
            20 -> WebSocketExtensionHeader.a(p1 as String)
            21 -> WebSocketExtensionsConfig.a(p1)
            22 -> WebViewResolver.b(p1 as Request)
            23 -> WebViewResolver.a(p1 as Request)
            24 -> WebViewResolver.c(p1 as Request)
            25 -> {
                // Returns its argument unchanged once it is checked to be a Passthrough.
                val passthrough = p1 as Passthrough
                passthrough
            }

            26 -> {
                // Builds a year, '-', month-number pattern.
                val builder = p1 as HyphenParserBuilder
                HyphenParserBuilder.year(builder)
                AppUtils2.appendChar(builder, '-')
                HyphenParserBuilder.monthNumber(builder)
                Unit
            }

            27 -> ZipFilesKt.b(p1 as ZipEntry)
            else -> ZplayerV2.a(p1 as MatchResult)
        }
    }
}
