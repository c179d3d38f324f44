/*
 * Supplies a remembered initial state: a snapshot MutableState holding whether the view model's
 * current auth state is AuthState.FullAccount. Each kind falls to the single default branch.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import com.sysalin.tv.domain.model.AuthState;
import kotlin.jvm.functions.Function0;

/** Saveable initial values by kind: 0 whether the account was already signed in when AuthScreen opened. */
public final class h20 implements Function0 {
    private final SettingsViewModel viewModel;
    private final int kind;

    public h20(SettingsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default:
                // Read once when the state is created, so later auth changes do not update this
                // value.
                return SnapshotStateKt.mutableStateOf(
                        viewModel.uiState.getValue().authState instanceof AuthState.FullAccount,
                        SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
