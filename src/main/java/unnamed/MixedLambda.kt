/*
 * Holds many small single-argument callbacks in one class, chosen by the selector: text
 * formatting, JSON and broadcast option setup, content transitions and their offset helpers,
 * track-state filtering, semantics and string checks. Transition branches pass other MixedLambda
 * instances as offset functions, so those arithmetic selectors must keep their values.
 */
package unnamed

import io.github.jan.supabase.realtime.BroadcastJoinConfig

/** Shared single-argument lambda whose body is chosen by [selector]. */
class MixedLambda(@JvmField val selector: Int) : (Any?) -> Any? {

    /**
     * Builds an instance with selector 21, whose invoke ends in a throw from
     * CommonUtils.unexpectedValue.
     */
    constructor(token: FailureToken) : this(21)

    override fun invoke(o: Any?): Any? {
        return when (selector) {
            0 -> {
                val part = o as PositionedText
                // Produces text such as position 4: 'abc', and the closing quote is appended by
                // finish.
                BuilderText.finish(
                    StringBuilder("position ").append(part.position).append(": '"),
                    part.textProvider.invoke() as String,
                    '\'',
                )
            }
            1 -> {
                // Configures the JSON options to ignore unknown keys, omit explicit nulls and
                // parse leniently.
                val options = o as JsonOptions
                options.ignoreUnknownKeys = true
                options.explicitNulls = false
                options.isLenient = true
                Unit
            }
            2 -> {
                val config = o as BroadcastJoinConfig
                // Disables both receiving its own broadcasts and acknowledgement for the channel.
                config.receiveOwnBroadcasts = false
                config.acknowledgeBroadcasts = false
                Unit
            }
            3 -> {
                o as ContentTransitionScope
                // Fades in with a spring scale from half size, and fades out faster.
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimSpecs.tween(120, 0, null, 6), 2)
                        .plus(Transitions.scaleIn(AnimSpecs.spring(0.5f, 1500.0f, null, 4), 0.5f)),
                    Transitions.fadeOut(AnimSpecs.tween(90, 0, null, 6), 2),
                )
            }
            4 -> {
                o as ContentTransitionScope
                val enter = Transitions.fadeIn(AnimSpecs.tween(200, 0, null, 6), 2)
                    .plus(Transitions.slideIn(AnimSpecs.tween(240, 0, null, 6), MixedLambda(5)))
                val exit = Transitions.fadeOut(AnimSpecs.tween(120, 0, null, 6), 2)
                val spec = AnimSpecs.tween(160, 0, null, 6)
                val offset = MixedLambda(6)
                val lambda = WrappedLambda(8, offset)
                ContentTransforms.combine(
                    enter,
                    exit.plus(ExitAnim(TransitionParts(null, SlideSpec(spec, lambda), null, null, null, 125))),
                )
            }
            // Integer division truncates toward zero: 101 gives 50, and for selectors 6, 8 and 16,
            // 7 gives -3.
            5 -> (o as Int) / 2
            6 -> -(o as Int) / 2
            7 -> {
                o as ContentTransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimSpecs.tween(200, 0, null, 6), 2),
                    Transitions.fadeOut(AnimSpecs.tween(150, 0, null, 6), 2),
                )
            }
            8 -> -(o as Int) / 2
            9 -> {
                o as ContentTransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimSpecs.tween(220, 0, null, 6), 2),
                    Transitions.fadeOut(AnimSpecs.tween(150, 0, null, 6), 2),
                )
            }
            // Selectors 10 and 14 are null checks on their argument.
            10 -> (o as TrackSelectionState?) != null
            11 -> {
                o as ContentTransitionScope
                val enter = Transitions.fadeIn(AnimSpecs.tween(200, 0, null, 6), 2)
                    .plus(Transitions.slideIn(AnimSpecs.tween(240, 0, null, 6), MixedLambda(12)))
                val exit = Transitions.fadeOut(AnimSpecs.tween(120, 0, null, 6), 2)
                val spec = AnimSpecs.tween(160, 0, null, 6)
                val offset = MixedLambda(8)
                val lambda = WrappedLambda(8, offset)
                ContentTransforms.combine(
                    enter,
                    exit.plus(ExitAnim(TransitionParts(null, SlideSpec(spec, lambda), null, null, null, 125))),
                )
            }
            12 -> (o as Int) / 2
            13 -> {
                val current = o as TrackSelectionState
                val entries: Map<*, *> = current.trackEntries
                val map = LinkedHashMap<Any?, Any?>()
                // Keep only the entry of the currently selected track.
                for (entry in entries.entries) {
                    if ((entry.key as String?) == current.selectedId) {
                        map[entry.key] = entry.value
                    }
                }
                // Only the selected track's entry survives; the other fields come from copyWith
                // with the given arguments and mask.
                TrackSelectionState.copyWith(current, null, null, map, null, 0, false, false, false, 3807)
            }
            14 -> (o as SelectionEntry?) != null
            15 -> {
                o as ContentTransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimSpecs.tween(180, 0, null, 6), 2)
                        .plus(Transitions.slideIn(AnimSpecs.tween(220, 0, null, 6), MixedLambda(16))),
                    Transitions.fadeOut(AnimSpecs.tween(120, 0, null, 6), 2),
                )
            }
            16 -> -(o as Int) / 2
            // Offsets by a tenth of the size, so 250 gives 25.
            17 -> (o as Int) / 10
            18 -> {
                o as ContentTransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimSpecs.tween(260, 60, null, 4), 2)
                        .plus(Transitions.scaleIn(AnimSpecs.tween(320, 0, null, 6), 0.96f)),
                    Transitions.fadeOut(AnimSpecs.tween(140, 0, null, 6), 2),
                )
            }
            19 -> {
                o as ContentTransitionScope
                ContentTransforms.combine(
                    Transitions.fadeIn(AnimSpecs.tween(240, 60, null, 4), 2)
                        .plus(Transitions.slideIn(AnimSpecs.tween(300, 0, null, 6), MixedLambda(17))),
                    Transitions.fadeOut(AnimSpecs.tween(140, 0, null, 6), 2),
                )
            }
            20 -> {
                SemanticsProps.setRole(o as SemanticsReceiver, 0)
                Unit
            }
            21 -> throw CommonUtils.unexpectedValue(o)
            22 -> o as String
            // Formats one byte as two lowercase hex digits; the formatter treats a negative byte
            // as unsigned, so -1 gives "ff".
            23 -> CommonUtils.formatChecked(arrayOf<Any?>(o as Byte), 1, "%02x", "format(...)")
            24 -> (o as ModeOption).name
            25 -> {
                val s = o as String?
                ParamChecks.checked(s, "it", s)
            }
            // Selector 26 and the fallback both test for a non-empty string.
            26 -> (o as String).length > 0
            // True when the pattern matches anywhere in the string, not only the whole of it.
            27 -> TextPatterns.pattern.containsMatchIn(o as String)
            28 -> {
                val s = o as String?
                ParamChecks.checked(s, "it", s)
            }
            else -> (o as String).length > 0
        }
    }
}
