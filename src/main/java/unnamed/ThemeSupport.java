package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/** The theme's colours and focus borders read with the composer, and the runtime's changed-flags update. */
public final class ThemeSupport {
    private ThemeSupport() {
    }

    public static int updateChangedFlags(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    public static AppColors colors(Composer composer) {
        return AppTheme.INSTANCE.colors(composer);
    }

    public static AppBorders focusStyles(Composer composer) {
        return AppTheme.INSTANCE.borders(composer);
    }
}
