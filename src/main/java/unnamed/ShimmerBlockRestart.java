package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.ShimmerBlock or ShimmerFractionBlock (by index): recomposes it with the same arguments. */
public final class ShimmerBlockRestart implements Function2<Composer, Integer, Unit> {
    private final float width;
    private final float height;
    private final androidx.compose.ui.graphics.Brush brush;
    private final float cornerRadius;
    private final int changed;
    private final int index;

    public ShimmerBlockRestart(float width, float height, androidx.compose.ui.graphics.Brush brush, float cornerRadius, int changed,
            int index) {
        this.width = width;
        this.height = height;
        this.brush = brush;
        this.cornerRadius = cornerRadius;
        this.changed = changed;
        this.index = index;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        if (index == 0) {
            ComposeUiUtils.ShimmerBlock(width, height, brush, cornerRadius, composer, changedFlags);
        } else {
            ComposeUiUtils.ShimmerFractionBlock(width, height, (androidx.compose.ui.graphics.LinearGradient) brush, cornerRadius,
                    composer, changedFlags);
        }
        return Unit.INSTANCE;
    }
}
