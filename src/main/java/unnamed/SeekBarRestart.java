/*
 * Compose calls this block to rerun the trailer seek bar when its scope is invalidated, reusing
 * the time values and change flags stored at creation.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The restart block of ComposeUiUtils.TrailerSeekBar: recomposes it with the same arguments. */
public final class SeekBarRestart implements Function2<Composer, Integer, Unit> {
    private final long currentTimeMillis;
    private final long totalDurationMillis;
    private final int changed;

    public SeekBarRestart(long currentTimeMillis, long totalDurationMillis, int changed) {
        this.currentTimeMillis = currentTimeMillis;
        this.totalDurationMillis = totalDurationMillis;
        this.changed = changed;
    }

    /**
     * The incoming flags argument is ignored, and the stored changed value drives the restart.
     */
    @Override
    public Unit invoke(Composer composer, Integer flags) {
        // Setting bit 0 forces the restarted call to recompose instead of skipping, and
        // updateChangedFlags adapts the stored flags for that call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ComposeUiUtils.TrailerSeekBar(currentTimeMillis, totalDurationMillis, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
