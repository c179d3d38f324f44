/*
 * Every MutableState factory here ends in newState, so all of them give the same structurally
 * compared state; derived builds a computed state instead.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function0;

/** mutableStateOf and derivedStateOf under the names the files use. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class StateFactory {
    // A write equal to the current value, by equals, is not treated as a change.
    public static MutableState newState(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }

    // This and the five methods below all delegate to newState, so changing it changes all six.
    public static MutableState mutableStateOf(Object value) {
        return newState(value);
    }

    public static MutableState create(Object value) {
        return newState(value);
    }

    public static MutableState createState(Object value) {
        return newState(value);
    }

    public static MutableState mutableValueOf(Object value) {
        return newState(value);
    }

    public static MutableState newMutableState(Object value) {
        return newState(value);
    }

    public static MutableState createStructuralState(Object value) {
        return newState(value);
    }

    // The result is cached and recomputed only after a state it read changes.
    public static State derived(Function0 calculation) {
        return SnapshotStateKt.derivedStateOf(calculation);
    }

    private StateFactory() {
    }
}
