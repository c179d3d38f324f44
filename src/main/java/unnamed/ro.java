/*
 * Runs as a no-argument callback. The switch has only a default branch, so for any kind it writes
 * false into the shared dialog state and then calls signOut.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Confirm handlers by kind: 1 closes AuthScreen's sign-out dialog and signs the account out. */
public final class ro implements Function0 {
    private final SettingsViewModel viewModel;
    private final MutableState dialogVisible;
    private final int kind;

    public ro(SettingsViewModel viewModel, MutableState dialogVisible, int kind) {
        this.viewModel = viewModel;
        this.dialogVisible = dialogVisible;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                // The dialog state is written before signOut runs, so the dialog stays closed even
                // if sign-out throws.
                dialogVisible.setValue(Boolean.FALSE);
                viewModel.signOut();
                return Unit.INSTANCE;
        }
    }
}
