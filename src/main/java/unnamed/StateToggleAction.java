/*
 * Bundles many click-style handlers into one Function0 that pairs a Compose MutableState with a
 * follow-up action, with the kind field choosing how the two interact. Most kinds write a fixed
 * value into the state and then run the action. Others treat a true flag as something to dismiss
 * first, clearing it and skipping the action, or as a guard that blocks the action. Kinds 18 and
 * 19 instead return a value computed from a StreamState that the action supplies. The type the
 * state holds depends on kind: Boolean for most, ScreenState for 27, and SettingsPage or
 * SelectionStep for kinds 0, 1 and the default.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class StateToggleAction implements Function0 {
    /**
     * Selects the branch of invoke; cases exist for 0 to 27, and every other value runs the
     * default.
     */
    public final int kind;
    public final MutableState state;
    public final Function0 action;

    public StateToggleAction(MutableState mutableState, Function0 function0, int i) {
        this.kind = i;
        this.state = mutableState;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.state;
        Function0 function0 = this.action;
        switch (this.kind) {
            // The state is written before the action is called, so the action already sees the new
            // value when it reads the state; every set-then-run branch keeps this order.
            case 0:
                mutableState.setValue(SettingsPage.Collections);
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue(SettingsPage.CatalogOrder);
                function0.invoke();
                return Unit.INSTANCE;
            case 2:
                // A true flag is cleared and the action skipped, so one call either closes what is
                // open or runs the action, never both; kinds 6, 7, 9, 11, 12, 20 and 24 repeat
                // this, and the cast throws if the state holds anything but a non-null Boolean.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                Regex regex = PatternHolder.pattern;
                mutableState.setValue(Boolean.TRUE);
                function0.invoke();
                return Unit.INSTANCE;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                return Unit.INSTANCE;
            case 5:
                mutableState.setValue(Boolean.TRUE);
                function0.invoke();
                return Unit.INSTANCE;
            case 6:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                mutableState.setValue(Boolean.TRUE);
                function0.invoke();
                return Unit.INSTANCE;
            case 9:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                function0.invoke();
                return Unit.INSTANCE;
            case 11:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 12:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 13:
                ToggleHelpers.setFlag(mutableState, true);
                function0.invoke();
                return Unit.INSTANCE;
            case 14:
                // Guard shared with kind 15: while the flag is true, the action is not run and
                // nothing changes.
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    return Unit.INSTANCE;
                }
                function0.invoke();
                return Unit.INSTANCE;
            case 15:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    return Unit.INSTANCE;
                }
                function0.invoke();
                return Unit.INSTANCE;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                return Unit.INSTANCE;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                return Unit.INSTANCE;
            case 18:
                // The supplier always runs first; its content is returned only when the flag is
                // false and the stream is not active, and null otherwise. Example: with the flag
                // false, active false gives the content and active true gives null.
                StreamState streamState = (StreamState) function0.invoke();
                return (!((Boolean) mutableState.getValue()).booleanValue() && !streamState.active) ? streamState.content : null;
            case 19:
                // Unlike kind 18, this skips the supplier entirely when the flag is true and
                // returns FALSE; otherwise the result is the stream's active field.
                return ((Boolean) mutableState.getValue()).booleanValue() ? Boolean.FALSE : Boolean.valueOf(((StreamState) function0.invoke()).active);
            case 20:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                return Unit.INSTANCE;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                return Unit.INSTANCE;
            case 23:
                mutableState.setValue(Boolean.FALSE);
                function0.invoke();
                return Unit.INSTANCE;
            case 24:
                if (((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                } else {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 25:
                mutableState.setValue(Boolean.TRUE);
                function0.invoke();
                return Unit.INSTANCE;
            case 26:
                mutableState.setValue(Boolean.TRUE);
                function0.invoke();
                return Unit.INSTANCE;
            case 27:
                // This kind expects the state to hold a ScreenState, not a Boolean; the action
                // runs only while it is unlocked, and the state itself is never changed.
                if (!((ScreenState) mutableState.getValue()).locked) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Every kind outside 0 to 27 resets the state to SelectionStep.PICK_LINE before
                // running the action.
                mutableState.setValue(SelectionStep.PICK_LINE);
                function0.invoke();
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the same fields as the other constructor with the first two parameters swapped, so the
     * object behaves the same for a given kind.
     */
    public StateToggleAction(Function0 function0, MutableState mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.state = mutableState;
    }
}
