/*
 * Adapts one callback to many call sites, with kind choosing how the incoming value is cast or
 * wrapped first. It may be checked as a MetaTrailer, MetaPreview, String or Float, or an Int is
 * wrapped in an IntPreference with a per-kind number. A Set may be wrapped in a SelectionEvent, or
 * a FocusState turned into a Boolean. Kind 7 returns the callback's result, kind 27 returns true,
 * and every other kind returns Unit.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer

internal class RoutingCallback(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // The casts only check the type; a value of the wrong type throws ClassCastException
            // before callback runs.
            0 -> callback(value as MetaTrailer)
            1 -> callback(value as MetaPreview)
            2 -> callback(value as MetaPreview)
            3 -> callback(value as MetaPreview)
            4 -> callback(value as String)
            5 -> callback(value as MetaPreview)
            6 -> callback(value as MetaPreview)
            7 -> return callback(value)
            // The IntPreference numbers do not follow kind order; for example, kind 17 gives 13
            // and kind 18 gives 12.
            8 -> callback(IntPreference(value as Int, 2, null))
            9 -> callback(IntPreference(value as Int, 3, null))
            10 -> callback(IntPreference(value as Int, 4, null))
            11 -> callback(IntPreference(value as Int, 5, null))
            12 -> callback(IntPreference(value as Int, 6, null))
            13 -> callback(SelectionEvent(value as Set<*>, null, 0))
            14 -> callback(SelectionEvent(value as Set<*>, null, 1))
            15 -> callback(IntPreference(value as Int, 10, null))
            16 -> callback(IntPreference(value as Int, 11, null))
            17 -> callback(IntPreference(value as Int, 13, null))
            18 -> callback(IntPreference(value as Int, 12, null))
            19 -> callback(IntPreference(value as Int, 7, null))
            20 -> callback(IntPreference(value as Int, 8, null))
            21 -> callback(IntPreference(value as Int, 9, null))
            22 -> callback(IntPreference(value as Int, 15, null))
            23 -> callback(IntPreference(value as Int, 16, null))
            24 -> callback(IntPreference(value as Int, 17, null))
            25 -> {
                val focusState = value as FocusState
                callback((focusState as FocusStateHolder).isFocused())
            }
            26 -> {
                val state = value as FocusState as FocusStateHolder
                // Kind 26 reports true when either hasFocus or isFocused is true, where kinds 25
                // and 28 use isFocused alone.
                callback(state.hasFocus() || state.isFocused())
            }
            27 -> {
                callback(value as Float)
                return true
            }
            28 -> {
                val focusState = value as FocusState
                callback?.invoke((focusState as FocusStateHolder).isFocused())
            }
            else -> callback(value as String)
        }
        return Unit
    }
}
