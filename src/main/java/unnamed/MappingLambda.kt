/*
 * Single one-argument function class whose kind selects one of many unrelated bodies. These
 * include modifier and semantics setters, graphics-layer resets, a drawing overlay, a serializer
 * descriptor element, field readers for Video and LibraryListTab, and string normalisers. Most
 * bodies cast their argument first, so an argument of the wrong type throws ClassCastException.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import io.github.jan.supabase.auth.mfa.MfaApi
import java.util.Locale

class MappingLambda(val kind: Int) : Function1<Any?, Any?> {

    /**
     * host is ignored. This constructor always yields kind 26, whose invoke throws
     * NullPointerException after the cast.
     */
    constructor(host: CallbackHost) : this(26)

    // Each kind stands for a separate single-argument lambda.
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> ModifierExtensions.applyDefaults(value as UiModifier, null, null, 3)
        1 -> {
            SemanticsSetters.applyProperty(value as SemanticsScope)
            Unit
        }
        2 -> {
            val s = value as SemanticsScope
            s.set(SemanticsKeys.flagKey, Unit)
            Unit
        }
        // The argument is only cast. Each of these kinds returns the same BaseModifier.
        3, 4, 5, 6 -> {
            value as ScopeReceiver
            BaseModifier
        }
        7 -> (value as Video).season
        8 -> (value as Video).episode
        9 -> (value as LibraryListTab).key
        // Null becomes an empty string. Otherwise, for example, "  Title " becomes "title", and
        // Locale.ROOT keeps the result independent of the device locale.
        10 -> (value as String?)?.trim()?.lowercase(Locale.ROOT) ?: ""
        11 -> MfaApi.a(value)
        // These kinds, like 14, 15, 16, 23 and 27, only check the argument's type and return Unit.
        12, 13 -> {
            value as CallbackArgument
            Unit
        }
        14 -> {
            value as String?
            Unit
        }
        15 -> {
            value as String
            Unit
        }
        16 -> {
            value as SemanticsScope
            Unit
        }
        17 -> {
            val drawWithContent = value as ContentDrawer
            // The content is drawn before the rectangle, so the overlay colour covers it at the
            // current size.
            drawWithContent.drawContent()
            DrawingDefaults.drawRectDefault(
                drawWithContent,
                ColorValues.overlay,
                0L,
                drawWithContent.drawContext.currentSize(),
                0.0f,
                null,
                null,
                0,
                122
            )
            Unit
        }
        18 -> {
            val layer = value as LayerScope
            layer.setAlpha(1.0f)
            Unit
        }
        19 -> {
            val layer = value as LayerScope
            layer.setScaleX(1.0f)
            layer.setScaleY(1.0f)
            Unit
        }
        20 -> {
            val layer = value as LayerScope
            layer.setCompositingStrategy(1)
            Unit
        }
        21 -> {
            val layer = value as LayerScope
            layer.setAlpha(1.0f)
            Unit
        }
        22 -> {
            val builder = value as ClassDescriptorBuilder
            val annotations = emptyList<Annotation>()
            builder.element("months", IntValueSerializer.primitiveDescriptor, annotations, false)
            Unit
        }
        23 -> {
            value as MetaPreview
            Unit
        }
        // Appends ".08." to the first capture group. For example, a group of "abc" gives
        // "abc.08.".
        24 -> "${(value as MatchResult).groupValues[1]}.08."
        25 -> {
            value as MatchResult
            "hvc1.2.4.L153.B0"
        }
        26 -> {
            value as DroppedValue
            throw NullPointerException()
        }
        27 -> {
            value as Long
            Unit
        }
        // Lowercases the entry's key with Locale.ROOT, so "Name" gives "name". A key that is not a
        // String throws.
        28 -> ((value as Map.Entry<*, *>).key as String).lowercase(Locale.ROOT)
        else -> (value as Map.Entry<*, *>).value as Comparable<*>?
    }
}
