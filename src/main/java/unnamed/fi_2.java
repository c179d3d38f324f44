/*
 * Builds the disposable effect that clears the view model's sign-in code when the effect is
 * disposed.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import kotlin.jvm.functions.Function1;

/** Disposable effects by kind: 2 drops AuthScreen's sign-in code when the screen leaves the composition. */
public final class fi_2 implements Function1 {
    private final SettingsViewModel viewModel;
    private final int kind;

    public fi_2(SettingsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope) {
        // Every kind reaches the default branch, so each call returns a result that calls
        // clearCode on dispose; the scope is not used.
        switch (kind) {
            default:
                return new DisposableEffectResult() {
                    @Override
                    public void dispose() {
                        viewModel.clearCode();
                    }
                };
        }
    }
}
