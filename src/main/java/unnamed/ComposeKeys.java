package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** The changed flags that a composable hands on when it recomposes itself. */
public final class ComposeKeys {
    public static int changedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    private ComposeKeys() {
    }
}
