/*
 * Static forwarders to the Compose runtime that fix the arguments callers would otherwise pass:
 * structural equality for new states, an empty coroutine context and zero flags for collection,
 * zero flags for updated state. The last three reach the Snapshot companion directly; L returns
 * the snapshot that was current, which a0 then takes back as previous.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/** The runtime's state functions: mutableStateOf, collectAsState, rememberUpdatedState, produceState, snapshotFlow. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a67 {
    // With structural equality, writing a value equal to the current one does not invalidate
    // readers.
    public static MutableState N(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    // For a StateFlow the returned State starts at the flow's current value and runs collection in
    // the composition's context.
    public static State w(StateFlow flow, Composer composer) {
        return SnapshotStateKt.collectAsState(flow, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }

    // Keeps one remembered State per call site, set to value on every recomposition.
    public static State V(Object value, Composer composer) {
        return SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }

    // Unlike the other wrappers, the caller's changed flags pass through unaltered.
    public static State R(Object initialValue, Object key, Function2 producer, Composer composer, int changed) {
        return SnapshotStateKt.produceState(initialValue, key, producer, composer, changed);
    }

    // The flow emits block's result again whenever snapshot state it read changes.
    public static Flow e0(Function0 block) {
        return SnapshotStateKt.snapshotFlow(block);
    }

    // No instances; every member is static.
    private a67() {
    }

    // The current thread's snapshot, made current without read observation, and restored.
    public static androidx.compose.runtime.snapshots.Snapshot C() {
        return androidx.compose.runtime.snapshots.Snapshot.Companion.getCurrentThreadSnapshot();
    }

    public static androidx.compose.runtime.snapshots.Snapshot L(androidx.compose.runtime.snapshots.Snapshot snapshot) {
        return androidx.compose.runtime.snapshots.Snapshot.Companion.makeCurrentNonObservable(snapshot);
    }

    // Puts previous back as current once snapshot's work is done, using the readObserver given.
    public static void a0(androidx.compose.runtime.snapshots.Snapshot snapshot, androidx.compose.runtime.snapshots.Snapshot previous,
            kotlin.jvm.functions.Function1 readObserver) {
        androidx.compose.runtime.snapshots.Snapshot.Companion.restoreNonObservable(snapshot, previous, readObserver);
    }
}
