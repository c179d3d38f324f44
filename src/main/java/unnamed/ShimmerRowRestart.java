package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.ShimmerRow: recomposes it with the same arguments. */
public final class ShimmerRowRestart implements Function2<Composer, Integer, Unit> {
    private final float titleWidth;
    private final androidx.compose.ui.graphics.LinearGradient brush;
    private final int changed;

    public ShimmerRowRestart(float titleWidth, androidx.compose.ui.graphics.LinearGradient brush, int changed) {
        this.titleWidth = titleWidth;
        this.brush = brush;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeUiUtils.ShimmerRow(titleWidth, brush, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
