package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** AuthScreen's primary button: signed in it asks to confirm the sign-out; signed out it checks the session again. */
public final class j20 implements Function0 {
    private final boolean signedIn;
    private final SettingsViewModel viewModel;
    private final MutableState showSignOutDialog;

    public j20(boolean signedIn, SettingsViewModel viewModel, MutableState showSignOutDialog) {
        this.signedIn = signedIn;
        this.viewModel = viewModel;
        this.showSignOutDialog = showSignOutDialog;
    }

    @Override
    public final Object invoke() {
        if (signedIn) {
            showSignOutDialog.setValue(Boolean.TRUE);
        } else {
            viewModel.refreshSession();
        }
        return Unit.INSTANCE;
    }
}
