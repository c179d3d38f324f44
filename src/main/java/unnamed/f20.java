/*
 * Keeps the callbacks, the view model and the flag words of an AuthScreen call, so the screen can
 * be composed again with the same arguments.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart lambda of AuthScreensKt.AuthScreen: composes it again with the captured arguments. */
public final class f20 implements Function2 {
    private final Function0 onBack;
    private final Function0 onAuthenticated;
    private final SettingsViewModel viewModel;
    private final int changed;
    private final int defaults;

    public f20(Function0 onBack, Function0 onAuthenticated, SettingsViewModel viewModel, int changed, int defaults) {
        this.onBack = onBack;
        this.onAuthenticated = onAuthenticated;
        this.viewModel = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The incoming flags are not read. The changed value gets bit 0 set and passes through
        // updateChangedFlags, while the defaults mask is passed on unchanged.
        AuthScreensKt.AuthScreen(onBack, onAuthenticated, viewModel, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
