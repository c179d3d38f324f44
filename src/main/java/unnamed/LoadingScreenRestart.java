/*
 * Replays a LoadingScreen call on recomposition. The constructor stores the highlight flag and the
 * caller's changed flags, and invoke passes them back with the composer it is given.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.LoadingScreen: recomposes it with the same arguments. */
public final class LoadingScreenRestart implements Function2<Composer, Integer, Unit> {
    private final boolean highlighted;
    private final int changed;
    private final int index;

    public LoadingScreenRestart(boolean highlighted, int changed, int index) {
        this.highlighted = highlighted;
        this.changed = changed;
        this.index = index;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // Bit 0 is set before updateChangedFlags recalculates the flags, so LoadingScreen does not
        // skip this rerun.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeUiUtils.LoadingScreen(highlighted, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
