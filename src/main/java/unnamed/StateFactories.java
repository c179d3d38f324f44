/*
 * Java callers get snapshot state here: newCell and mutableValueOf make identical states, and the
 * observe methods bind a flow's values to the current composition.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/** mutableStateOf and collectAsState under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StateFactories {
    // Uses the structural policy, so assigning a value equal to the current one does not notify
    // readers.
    public static MutableState newCell(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    public static MutableState mutableValueOf(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    // The StateFlow's current value is the first state value, and collection runs in the
    // composition's own context.
    public static State observe(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }

    // The state holds initial until the flow emits; changed and defaults are passed to Compose
    // untouched.
    public static State observeFlow(Flow flow, Object initial, CoroutineContext context, Composer composer, int changed,
            int defaults) {
        return SnapshotStateKt.collectAsState(flow, initial, context, composer, changed, defaults);
    }

    private StateFactories() {
    }
}
