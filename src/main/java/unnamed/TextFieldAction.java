/*
 * Runs a zero-argument action on a TextFieldValueState, chosen by $r8$classId. Id 0 reports
 * whether editing is allowed, id 1 selects all the text, and any other id runs the optional done
 * callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TextFieldAction implements Function0 {
    public final int $r8$classId;
    public final TextFieldValueState state;

    public TextFieldAction(TextFieldValueState state, int i) {
        this.$r8$classId = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Returns a Boolean rather than Unit: true when the state is not read-only.
                return !this.state.readOnly;
            case 1: {
                TextFieldValueState state = this.state;
                // Selects the whole text
                TextFieldValue newValue = TextFieldValueState.createValue(state.getValue().text,
                        TextRanges.pack(0, state.getValue().text.content.length()));
                // Listeners receive the new value first. The state then records the selection as
                // pending, stores it in its own value and refreshes its selection state. For the
                // text "hello", the packed range is 0 to 5.
                state.onValueChange.invoke(newValue);
                long selection = newValue.selection;
                state.pendingSelection = new TextSelection(selection);
                state.value = TextFieldValue.copy(state.value, null, selection, 5);
                state.updateSelectionState(true);
                return Unit.INSTANCE;
            }
            default: {
                Function0 onDone = this.state.onDone;
                // A null onDone makes this branch do nothing.
                if (onDone != null) {
                    onDone.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
