/*
 * Static Java entry points that pass a composable's changed flags through the Compose runtime's
 * updateChangedFlags.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The runtime's changed-flags update for a restarted composable. */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /**
     * Same result as update, since both forward to that one runtime function.
     */
    public static int changedFlagsFor(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
