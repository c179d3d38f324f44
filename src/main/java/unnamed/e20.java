/*
 * Holds the scores, the loading flag and the changed bits of a ScoreSection call, so the section
 * can be composed again.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda of AuthScreensKt.ScoreSection: composes it again with the captured arguments. */
public final class e20 implements Function2 {
    private final ScoreData scores;
    private final boolean loading;
    private final int changed;

    public e20(ScoreData scores, boolean loading, int changed) {
        this.scores = scores;
        this.loading = loading;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The incoming flags are not read; the captured changed bits get bit 0 set before they
        // pass through updateChangedFlags.
        AuthScreensKt.ScoreSection(scores, loading, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
