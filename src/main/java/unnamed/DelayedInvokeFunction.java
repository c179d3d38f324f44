/*
 * Holds the arguments for a ListHelper.render call and replays them when invoked with a Composer
 * and an Integer, returning Unit.INSTANCE. The flags word gets bit 0 set before
 * updateChangedFlags, and the Integer argument plays no part in it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class DelayedInvokeFunction implements Function2 {
    public final int mode;
    public final int sourceId;
    public final long timestamp;
    public final int flags;

    /**
     * Parameter order differs from field order: mode is taken last here but declared first.
     */
    public DelayedInvokeFunction(int sourceId, long timestamp, int flags, int mode) {
        this.mode = mode;
        this.sourceId = sourceId;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int mode = this.mode;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Both branches build the same flags and call ListHelper.render with the same arguments,
        // so any mode value gives the same call. Example: flags 4 becomes 5 before
        // updateChangedFlags.
        switch (mode) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ListHelper.render(sourceId, timestamp, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ListHelper.render(sourceId, timestamp, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
