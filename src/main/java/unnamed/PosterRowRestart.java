/*
 * Holds the shimmer row's brush, colour and change flags so Compose can call
 * ComposeUiUtils.ShimmerPosterRow again when its scope is invalidated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.ShimmerPosterRow: recomposes it with the same arguments. */
public final class PosterRowRestart implements Function2<Composer, Integer, Unit> {
    private final androidx.compose.ui.graphics.LinearGradient brush;
    private final long color;
    private final int changed;

    public PosterRowRestart(androidx.compose.ui.graphics.LinearGradient brush, long color, int changed) {
        this.brush = brush;
        this.color = color;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // ORs bit 0 into the stored flags, which in Compose's changed-flag convention forces
        // recomposition, before updateChangedFlags adjusts them; the flags passed to invoke are
        // not read.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeUiUtils.ShimmerPosterRow(brush, color, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
