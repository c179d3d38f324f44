/*
 * MutableState that also exposes its backing snapshot StateRecord through record().
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public interface ValueHolder extends MutableState {
    androidx.compose.runtime.snapshots.StateRecord record();
}
