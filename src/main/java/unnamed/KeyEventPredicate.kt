/*
 * Filters key events in several ways chosen by `kind`, each sharing one mutable state cell.
 * Depending on the branch, that cell holds a boolean flag or the timestamp of the last accepted
 * event, so each kind needs a state of the matching type or its cast throws. Most branches return
 * true or false after possibly updating the state. Branch 6 forwards a UI event and returns Unit.
 */
package unnamed

class KeyEventPredicate(
    val kind: Int,
    val state: MutableValue<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val event = (o as KeyEventWrapper).nativeKeyEvent
                // Sets the flag when the event is of type 2 and matches either trigger key. This
                // branch returns false in every case.
                if (CastMemberHelper.typeOf(event) == 2) {
                    if (DpadKeys.isSameKey(AppUtils.packIntPair(event.keyCode), DpadKeys.triggerKey) || DpadKeys.isSameKey(AppUtils.packIntPair(event.keyCode), DpadKeys.alternateTriggerKey)) {
                        state.value = true
                    }
                }
                return false
            }
            1 -> {
                val event = (o as KeyEventWrapper).nativeKeyEvent
                if (event.keyCode == 23 || event.keyCode == 66 || event.keyCode == 160) {
                    // A first press sets the flag and then returns false. Any other event for
                    // these keys returns true while the flag is still false, for example a release
                    // arriving before any fresh press.
                    if (event.action == 0 && event.repeatCount == 0) {
                        state.value = true
                    }
                    if (!(state.value as Boolean)) return true
                }
                return false
            }
            2 -> {
                val event = (o as KeyEventWrapper).nativeKeyEvent
                if ((event.keyCode == 21 || event.keyCode == 22) && event.action == 0 && event.repeatCount > 0) {
                    // The timestamp is updated only when a repeat is accepted. With the last
                    // accepted one at 1000 ms, a repeat at 1050 returns true, and one at 1085 is
                    // accepted and stored.
                    val now = System.currentTimeMillis()
                    // drop horizontal key repeats arriving faster than 80 ms apart
                    if (now - (state.value as Number).toLong() < 80L) return true
                    state.value = now
                }
                return false
            }
            3 -> {
                val event = (o as KeyEventWrapper).nativeKeyEvent
                // While the flag is set, every event for the dismiss key returns true, and only an
                // event of type 1 clears the flag.
                if (state.value as Boolean && DpadKeys.isSameKey(CastMemberHelper.keyOf(event), DpadKeys.dismissKey)) {
                    if (CastMemberHelper.typeOf(event) == 1) {
                        state.value = false
                    }
                    return true
                }
                return false
            }
            4 -> {
                // The event is ignored here; the flag itself is the result.
                return state.value as Boolean
            }
            5 -> {
                val event = (o as KeyEventWrapper).nativeKeyEvent
                // Works like branch 1 but also covers a fourth key code.
                if (event.keyCode == 23 || event.keyCode == 66 || event.keyCode == 160 || event.keyCode == 82) {
                    if (event.action == 0 && event.repeatCount == 0) {
                        state.value = true
                    }
                    if (!(state.value as Boolean)) return true
                }
                return false
            }
            6 -> {
                val uiEvent = o as UiEvent
                BuilderUtils.handleEvent(uiEvent as UiEventImpl, state)
                return Unit
            }
            else -> {
                val event = (o as KeyEventWrapper).nativeKeyEvent
                // A key-down of any listed d-pad key clears the flag; this branch returns false in
                // every case.
                if (event.action == 0 && SearchScreenKt.dpadKeyCodes.contains(event.keyCode)) {
                    state.value = false
                }
                return false
            }
        }
    }
}
