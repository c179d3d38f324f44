package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.ShimmerCompactRow, ShimmerDetails or ShimmerTitledRow (by index): recomposes it with the same arguments. */
public final class ShimmerRestart implements Function2<Composer, Integer, Unit> {
    private final androidx.compose.ui.graphics.LinearGradient brush;
    private final int changed;
    private final int index;

    public ShimmerRestart(androidx.compose.ui.graphics.LinearGradient brush, int changed, int index) {
        this.brush = brush;
        this.changed = changed;
        this.index = index;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (index == 0) {
            ComposeUiUtils.ShimmerCompactRow(brush, composer, changedFlags);
        } else if (index == 1) {
            ComposeUiUtils.ShimmerDetails(brush, composer, changedFlags);
        } else {
            ComposeUiUtils.ShimmerTitledRow(brush, composer, changedFlags);
        }
        return Unit.INSTANCE;
    }
}
