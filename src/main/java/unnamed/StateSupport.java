/*
 * Static Java-callable helpers over SnapshotStateKt: each one forwards to the Compose runtime,
 * filling in the equality policy, coroutine context or flags that call needs.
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

/** mutableStateOf, collectAsState and rememberUpdatedState under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StateSupport {
    // Writing a value equal to the current one, by equals, does not count as a change.
    public static MutableState mutableStateOf(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    // Starts from the StateFlow's current value and collects in the composition's context.
    public static State collectAsState(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }

    // initial is the value until the flow first emits; the flags pass through unchanged.
    public static State collectAsStateWithInitial(Flow flow, Object initial, CoroutineContext context, Composer composer,
            int changed, int defaults) {
        return SnapshotStateKt.collectAsState(flow, initial, context, composer, changed, defaults);
    }

    // The remembered state takes value on every composition, so long-running effects read the
    // latest one.
    public static State rememberUpdatedState(Object value, Composer composer) {
        return SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }

    private StateSupport() {
    }
}
