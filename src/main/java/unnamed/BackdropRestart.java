/*
 * Re-runs ComposeUiUtils.LoadingBackdrop with the changed flags it was built with.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.LoadingBackdrop: recomposes it with the same arguments. */
public final class BackdropRestart implements Function2<Composer, Integer, Unit> {
    private final int changed;

    public BackdropRestart(int changed) {
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // The flags passed in are not read. Bit 0 is set on the stored flags, and
        // updateChangedFlags adapts them for the new call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeUiUtils.LoadingBackdrop(changedFlags, composer);
        return Unit.INSTANCE;
    }
}
