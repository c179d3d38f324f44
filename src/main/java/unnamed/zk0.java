/*
 * Stores a ProfileCard call's state and changed mask so the composition can run the card again
 * with them.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambdas by kind: 2 AuthScreensKt.ProfileCard. */
public final class zk0 implements Function2 {
    /**
     * The state is held as Object but only a ProfileUiState comes in through the constructor, so
     * the cast in invoke holds.
     */
    private final Object state;
    private final int changed;
    private final int kind;

    public zk0(ProfileUiState state, int changed, int kind) {
        this.state = state;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (kind) {
            default:
                // Every kind reaches this call. The captured mask, with its lowest bit set, goes
                // through updateChangedFlags, and the incoming flags are ignored.
                AuthScreensKt.ProfileCard((ProfileUiState) state, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
