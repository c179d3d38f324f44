/*
 * Bundles many small one-argument lambdas into a single Function1 selected by kind. Some branches
 * only check the argument's type, some set up graphics layers or build gradient overlays on
 * draw-cache scopes, some forward to Ktor cookie and datagram helpers, and the rest turn their
 * argument into label text. Each branch casts the argument itself, so an argument of the wrong
 * type for its kind throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import com.sysalin.tv.domain.model.DebridStreamQuality
import com.sysalin.tv.domain.model.DebridStreamResolution
import io.ktor.http.CookieDateParser
import io.ktor.http.CookieKt
import io.ktor.http.cio.ConnectionOptions
import io.ktor.network.sockets.DatagramSendChannelKt
import java.util.Locale

/**
 * kind is fixed at construction; every value above 28 runs the final branch.
 */
class LambdaDispatcher3(val kind: Int) : Function1<Any?, Any?> {

        override fun invoke(value: Any?): Any? {
            when (kind) {
                0 -> {
                    // Kinds 0 to 3, 10, 12 and 13 only cast their argument and return Unit, so the
                    // type check is their only effect.
                    value as Long
                    return Unit
                }
                1 -> {
                    value as Long
                    return Unit
                }
                2 -> {
                    value as SemanticsScope
                    return Unit
                }
                3 -> {
                    value as SemanticsScope
                    return Unit
                }
                4 -> {
                    return ConnectionOptions.a(value as Pair<*, *>)
                }
                5 -> {
                    value as DrawCacheScope
                    // The gradient stays transparent down to 58% of the height, then fades to
                    // black at 0.75 alpha at the bottom; kind 9 draws the same gradient with block
                    // index 2 instead of 0.
                    val brush = GradientBrushes.verticalGradient(
                        arrayOf(
                            ColorStops.stop(Color2.transparent, 0.0f),
                            ColorStops.stop(Color2.transparent, 0.58f),
                            ColorStops.stop(Color2.withAlpha(Color2.black, 0.75f), 1.0f),
                        ),
                        0.0f,
                        0.0f,
                        14
                    )
                    return value.onDraw(GradientDrawBlock(brush, 0))
                }
                6 -> {
                    // Kinds 6, 8 and 11 apply the same compositing strategy, while kind 10 casts
                    // the same type but changes nothing.
                    value as GraphicsLayerSettings
                    value.setCompositingStrategy(1)
                    return Unit
                }
                7 -> {
                    value as DrawCacheScope
                    // A two-stop variant that ends at black with 0.76 alpha and takes its extent
                    // from the cache size instead of a fixed value.
                    val brush = GradientBrushes.verticalGradientOf(
                        listOf(
                            Color2(Color2.transparent),
                            Color2(Color2.withAlpha(Color2.black, 0.76f)),
                        ),
                        0.0f,
                        // the low 32 bits of the packed size hold the height
                        Float.fromBits((value.cacheParams.packedSize() and 0xFFFFFFFFL).toInt()),
                        8
                    )
                    return value.onDraw(GradientDrawBlock(brush, 1))
                }
                8 -> {
                    value as GraphicsLayerSettings
                    value.setCompositingStrategy(1)
                    return Unit
                }
                9 -> {
                    value as DrawCacheScope
                    val brush = GradientBrushes.verticalGradient(
                        arrayOf(
                            ColorStops.stop(Color2.transparent, 0.0f),
                            ColorStops.stop(Color2.transparent, 0.58f),
                            ColorStops.stop(Color2.withAlpha(Color2.black, 0.75f), 1.0f),
                        ),
                        0.0f,
                        0.0f,
                        14
                    )
                    return value.onDraw(GradientDrawBlock(brush, 2))
                }
                10 -> {
                    value as GraphicsLayerSettings
                    return Unit
                }
                11 -> {
                    value as GraphicsLayerSettings
                    value.setCompositingStrategy(1)
                    return Unit
                }
                12 -> {
                    value as Long
                    return Unit
                }
                13 -> {
                    value as Long
                    return Unit
                }
                14 -> {
                    return CookieDateParser.h(value as Char)
                }
                15 -> {
                    return CookieDateParser.f(value as Char)
                }
                16 -> {
                    return CookieDateParser.c(value as Char)
                }
                17 -> {
                    return CookieDateParser.b(value as Char)
                }
                18 -> {
                    return CookieKt.b(value as MatchResult)
                }
                19 -> {
                    return CookieKt.a(value as Pair<*, *>)
                }
                20 -> {
                    value as CwVideoSummary
                    return VideoText.describe(value.details)
                }
                21 -> {
                    return DatagramSendChannelKt.b(value as Throwable)
                }
                22 -> {
                    return DatagramSendChannelKt.a(value as Throwable)
                }
                23 -> {
                    value as SerialDescriptorBuilder
                    // Declares a single element named days, with the int descriptor and an empty
                    // annotation list.
                    value.element("days", IntDescriptorSerializer.descriptor, emptyList<Any>(), false)
                    return Unit
                }
                24 -> {
                    value as String
                    // Lowercases with the root locale so the result does not depend on the device
                    // locale, then title-cases the first character: HELLO wORLD becomes Hello
                    // world, and an empty string is returned unchanged.
                    var label = value.lowercase(Locale.ROOT)
                    if (label.length > 0) {
                        val first = label[0].titlecase()
                        val rest = label.substring(1)
                        label = first + rest
                    }
                    return label
                }
                25 -> {
                    value as DebridStreamResolution
                    // Kinds 25 to 27 are identical, as are kind 28 and the final branch; each
                    // returns the argument's label.
                    return value.label
                }
                26 -> {
                    value as DebridStreamResolution
                    return value.label
                }
                27 -> {
                    value as DebridStreamResolution
                    return value.label
                }
                28 -> {
                    value as DebridStreamQuality
                    return value.label
                }
                else -> {
                    value as DebridStreamQuality
                    return value.label
                }
            }
        }
    }
