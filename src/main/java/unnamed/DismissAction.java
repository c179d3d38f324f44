/*
 * A click action that always reports its captured value through onValueChange, then hides and
 * dismisses only when both conditions allow it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class DismissAction implements Function0 {
    public final Function1 onValueChange;
    public final int value;
    public final boolean dismissible;
    public final int count;
    public final Function0 onDismiss;
    public final MutableState visibleState;

    public DismissAction(Function1 function1, int i, boolean z, int i2, Function0 function0, MutableState mutableState) {
        this.onValueChange = function1;
        this.value = i;
        this.dismissible = z;
        this.count = i2;
        this.onDismiss = function0;
        this.visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        this.onValueChange.invoke(Integer.valueOf(this.value));
        // Both conditions must hold, so dismissible with count 0, or count 3 without dismissible,
        // keeps it visible. The visible state is set to false before onDismiss runs.
        if (this.dismissible && this.count > 0) {
            this.visibleState.setValue(Boolean.FALSE);
            this.onDismiss.invoke();
        }
        return Unit.INSTANCE;
    }
}
