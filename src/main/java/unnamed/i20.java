/*
 * A back callback: it marks the exit as requested, clears the view model's pending code, then runs
 * the caller's onBack. Every kind takes the default branch.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Back handlers by kind: 0 leaves AuthScreen, dropping the pending sign-in code first. */
public final class i20 implements Function0 {
    private final SettingsViewModel viewModel;
    private final Function0 onBack;
    private final MutableState exitRequested;
    private final int kind;

    public i20(SettingsViewModel viewModel, Function0 onBack, MutableState exitRequested, int kind) {
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.exitRequested = exitRequested;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                // Set first, so the state already reads true before clearCode runs and before
                // onBack navigates away.
                exitRequested.setValue(Boolean.TRUE);
                viewModel.clearCode();
                onBack.invoke();
                return Unit.INSTANCE;
        }
    }
}
