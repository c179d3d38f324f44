package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.ShimmerCircle: recomposes it with the same arguments. */
public final class ShimmerCircleRestart implements Function2<Composer, Integer, Unit> {
    private final float width;
    private final float height;
    private final androidx.compose.ui.graphics.LinearGradient brush;
    private final int changed;

    public ShimmerCircleRestart(float width, float height, androidx.compose.ui.graphics.LinearGradient brush, int changed) {
        this.width = width;
        this.height = height;
        this.brush = brush;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeUiUtils.ShimmerCircle(width, height, brush, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
