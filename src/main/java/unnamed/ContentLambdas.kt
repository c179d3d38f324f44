/*
 * Acts as a four-argument function whose work depends on variant. Variant 0 draws a
 * recommendation's image, and variant 1 draws a text label in the label style of the current
 * typography. Variant 2 only type-checks its arguments, and any other variant builds a
 * ScopedComponent. The first three variants return Unit, while the last returns the component it
 * creates.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function4

class ContentLambdas(val variant: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (variant) {
            0 -> {
                p1 as AnimatedScope
                val recommendation = p2 as Recommendation
                val composer = p3 as Composer
                p4 as Int
                // The preferred image is used when present, otherwise the fallback image; both may
                // be null, and the null is then passed on.
                val s = recommendation.preferredImage ?: recommendation.fallbackImage

                val alignment = AlignmentPresets.imageAlignment

                ChangedFlags.image(
                    s, null,
                    androidx.compose.foundation.layout.b.c, alignment,
                    ScalePresets.defaultScale, 0f,
                    composer,
                    1769904, 1944)
            }
            1 -> {
                p1 as AnimatedScope
                val s = p2 as String
                val composer = p3 as Composer
                val intValue = p4 as Int
                TextComposables.text(
                    s, null,
                    0L, 0L, null, null, 0L,
                    null, 0L,
                    0, false, 1, 0,
                    null,
                    ((composer as ComposerImpl).consume(TypographyLocals.localTypography) as AppTypography).labelStyle,
                    composer,
                    intValue.shr(3) and 14, 3072, 57342)
            }
            // Each cast throws ClassCastException on a wrong type, so this branch only validates
            // its arguments before returning Unit.
            2 -> {
                p1 as String
                p2 as Int?
                p3 as Int?
                p4 as Boolean
            }
            else -> {
                val context = p1 as CoroutineContext
                val appContext = p2 as Context
                val options = p3 as ComponentOptions
                val locales = p4 as LocaleList

                // Returning here skips the shared Unit return below.
                return ScopedComponent(context, appContext, options, locales)
            }
        }

        return Unit
    }
}
