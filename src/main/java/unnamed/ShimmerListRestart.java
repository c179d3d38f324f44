package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.ShimmerList: recomposes it with the same arguments. */
public final class ShimmerListRestart implements Function2<Composer, Integer, Unit> {
    private final androidx.compose.ui.Modifier modifier;
    private final boolean highlighted;
    private final int count;
    private final int changed;

    public ShimmerListRestart(androidx.compose.ui.Modifier modifier, boolean highlighted, int count, int changed) {
        this.modifier = modifier;
        this.highlighted = highlighted;
        this.count = count;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer flags) {
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeUiUtils.ShimmerList(modifier, highlighted, count, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
