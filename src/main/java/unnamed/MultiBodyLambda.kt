/*
 * Packs several small suspend actions into one class, chosen by an integer variant. Variants 0, 1
 * and 4, and any variant outside 0..5, emit flag under a settings holder's enabledKey through the
 * Emitter argument. Variant 2 reports the slider value to onSeekFinished. Variant 3 sets both
 * animation holders to the opposite of flag. Variant 5 requests focus on one of two requesters.
 */
package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

class MultiBodyLambda private constructor(
    private val variant: Int,
    private val value: Any?,
    private val flag: Boolean,
    private val source: Any?
) {
    /**
     * Builds variant 3. The other constructors take the variant number directly, so value and
     * source must have the types that variant casts to, or invokeSuspend throws a
     * ClassCastException.
     */
    constructor(areRowsEnabled: AnimationHolder, flag: Boolean, areColumnsEnabled: AnimationHolder) :
        this(3, areRowsEnabled, flag, areColumnsEnabled)

    constructor(source: Any?, flag: Boolean, variant: Int) : this(variant, null, flag, source)

    constructor(flag: Boolean, value: Any?, source: Any?, variant: Int) : this(variant, value, flag, source)

    // For the preference-writing variants the argument is the preferences being edited;
    // the other variants ignore it.
    suspend fun invokeSuspend(argument: Any?) {
        if (variant !in 0..5) {
            (argument as Emitter).emit((source as TraktSettingsDataStore).enabledKey, flag)
        } else if (variant != 0) {
            if (variant == 1) {
                (argument as Emitter).emit((source as ValueHolder).enabledKey, flag)
            } else if (variant == 2) {
                val state = value as MutableFloatStateImpl
                @Suppress("UNCHECKED_CAST")
                val onSeekFinished = source as State<(Float) -> Unit>
                // The value is reported only when flag is set and it is above zero; 0f is never
                // sent.
                if (flag && state.floatValue > 0f) {
                    onSeekFinished.value.invoke(state.floatValue)
                }
            } else if (variant == 3) {
                val areRowsEnabled = value as AnimationHolder
                val nextAreRowsEnabled = !flag
                areRowsEnabled.enabledState.value = nextAreRowsEnabled
                val areColumnsEnabled = source as AnimationHolder
                areColumnsEnabled.enabledState.value = nextAreRowsEnabled
            } else if (variant != 4) {
                // When flag is true, focus goes to the requester in value; otherwise it goes to
                // the one in source.
                if (flag) {
                    (value as FocusRequester).requestFocus()
                } else {
                    (source as FocusRequester).requestFocus()
                }
            } else {
                (argument as Emitter).emit((source as SentrySettingsStore).enabledKey, flag)
            }
        } else {
            (argument as Emitter).emit((source as OptionHolder).enabledKey, flag)
        }
    }
}
