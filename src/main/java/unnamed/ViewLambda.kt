/*
 * Implements four one-argument callbacks in one class, picked by mode: a select-key handler, a
 * selection handler, a key-driven scroll handler, and a handler for a picked MetaPreview. The
 * fields owner, action, target and state are untyped and cast per mode, so each mode relies on the
 * constructor having received the matching types. The second constructor fixes mode 2 and stores
 * its scroll objects in those fields. invoke returns whether a key event was consumed in the key
 * modes, and Unit otherwise.
 */
package unnamed

import android.view.KeyEvent
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class ViewLambda : Function1<Any?, Any?> {
    @JvmField
    val mode: Int

    @JvmField
    val owner: Any?

    @JvmField
    val action: Any?

    @JvmField
    val target: Any?

    @JvmField
    val state: Any?

    constructor(mode: Int, owner: Any?, target: Any?, state: Any?, action: Function<*>) {
        this.mode = mode
        this.owner = owner
        this.action = action
        this.target = target
        this.state = state
    }

    constructor(position: ScrollPosition, offset: IntValueState, scope: CoroutineScope, state: MutableValueState<Any?>) {
        mode = 2
        this.action = position
        this.target = offset
        this.owner = scope
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val keyEvent: KeyEvent = (p1 as KeyEventWrapper).nativeEvent
                val feedbackState = state as PressFeedbackState
                val feedbackSource = target as PressFeedbackSource
                val handled: Boolean
                // Keys outside KeyCodes.selectKeys return false; every select-key event returns
                // true, including repeated presses that trigger nothing.
                if (!KeyCodes.selectKeys.contains(keyEvent.keyCode)) {
                    handled = false
                } else {
                    // Action 0 is key down and 1 is key up. Only the first down starts press
                    // feedback; key up starts the release feedback and then runs action.
                    val keyAction = keyEvent.action
                    if (keyAction != 0) {
                        // key released
                        if (keyAction == 1) {
                            (owner as CoroutineScope).launch(
                                block = KeyPressFeedback(feedbackSource, feedbackState, null, 2)
                                    as suspend CoroutineScope.() -> Unit
                            )
                            (action as Function0<*>).invoke()
                        }
                    } else if (keyEvent.repeatCount == 0) {
                        // first key press, repeats are ignored
                        (owner as CoroutineScope).launch(
                            block = KeyPressFeedback(feedbackSource, feedbackState, null, 1)
                                as suspend CoroutineScope.() -> Unit
                        )
                    }
                    handled = true
                }
                return handled
            }
            1 -> {
                val selection = p1 as Selection
                // A RefreshOption runs even when it equals the current selection; any other option
                // runs only when it differs from owner's value.
                val repeatable = selection.option is RefreshOption
                if ((owner as ObservableState<Any?>).value != selection || repeatable) {
                    (action as Function1<Any?, Any?>).invoke(selection)
                    // Refresh also passes state's current number plus one to target, so 3 becomes
                    // 4.
                    if (repeatable) {
                        (target as Function1<Any?, Any?>).invoke(((state as ObservableState<Any?>).value as Number).toInt() + 1)
                    }
                }
                return Unit
            }
            2 -> {
                val keyEvent: KeyEvent = (p1 as KeyEventWrapper).nativeEvent
                val scrollTarget = state as MutableValueState<Any?>
                val offset = target as IntValueState
                val scope = owner as CoroutineScope
                val position = action as ScrollPosition
                var handled = false
                // Only events of type 2 move the scroll. Down targets 260 past the larger of the
                // pending offset and the current position, capped at maxValue; up targets 260
                // below the smaller of the two, floored at 0.
                if (KeyEvents.type(keyEvent) == 2) {
                    if (KeyMatch.matches(Keys.fromKeyCode(keyEvent.keyCode), KeyMatch.directionDown)) {
                        val current = position.value
                        val limit = position.maxValue
                        // Example: offset 100, position 500 and limit 600 give 500 + 260 = 760,
                        // capped to 600. At the limit, the down key is not consumed here.
                        if (current < limit) {
                            ScrollHelpers.scrollTo(
                                position, scope, offset, scrollTarget,
                                (max(offset.intValue, position.value) + 260).coerceAtMost(limit)
                            )
                            handled = true
                            return handled
                        }
                    }
                    if (KeyMatch.matches(Keys.fromKeyCode(keyEvent.keyCode), KeyMatch.directionUp) &&
                        position.value > 0
                    ) {
                        ScrollHelpers.scrollTo(
                            position, scope, offset, scrollTarget,
                            (min(offset.intValue, position.value) - 260).coerceAtLeast(0)
                        )
                        handled = true
                    }
                }
                return handled
            }
            else -> {
                // Stores the item id in target and owner's string in state, then calls action with
                // the id, the api type and null.
                val item = p1 as MetaPreview
                (target as MutableValueState<Any?>).value = item.id
                (state as MutableValueState<Any?>).value = owner as String?
                (action as Function3<Any?, Any?, Any?, Any?>).invoke(item.id, item.apiType, null)
                return Unit
            }
        }
    }
}
