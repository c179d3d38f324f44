/*
 * Holds the arguments of one statusBadges call so Compose can run it again when its scope
 * recomposes. invoke receives the composer, ignores the incoming change mask, and replays the
 * captured flags, label and progress.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class FlagsLambda implements Function2 {
    /**
     * Selects a branch in invoke; 0 and every other value currently make the same call.
     */
    public final int variant;
    public final boolean showPrimary;
    public final boolean showSecondary;
    public final boolean showTertiary;
    public final String label;
    public final float progress;

    public FlagsLambda(boolean showPrimary, boolean showSecondary, boolean showTertiary, String label, float progress,
            int changedBits, int variant) {
        this.variant = variant;
        this.showPrimary = showPrimary;
        this.showSecondary = showSecondary;
        this.showTertiary = showTertiary;
        this.label = label;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // The mask comes from the constant 1 rather than from changedArg, so the
                    // replay does not depend on what the caller reported as changed.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    PlayerUiKt.statusBadges(showPrimary, showSecondary, showTertiary, label, progress, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    PlayerUiKt.statusBadges(showPrimary, showSecondary, showTertiary, label, progress, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
