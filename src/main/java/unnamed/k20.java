/*
 * Click handler for a secondary button. It runs onAuthenticated only when a completion callback
 * exists and the user is signed in. In every other case it sets exitRequested to true, has the
 * view model clear its code and then runs onBack.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** AuthScreen's secondary button: Continue to onAuthenticated once signed in, otherwise Back. */
public final class k20 implements Function0 {
    private final boolean hasAuthenticatedCallback;
    private final Function0 onAuthenticated;
    private final boolean signedIn;
    private final SettingsViewModel viewModel;
    private final Function0 onBack;
    private final MutableState exitRequested;

    public k20(boolean hasAuthenticatedCallback, Function0 onAuthenticated, boolean signedIn, SettingsViewModel viewModel,
            Function0 onBack, MutableState exitRequested) {
        this.hasAuthenticatedCallback = hasAuthenticatedCallback;
        this.onAuthenticated = onAuthenticated;
        this.signedIn = signedIn;
        this.viewModel = viewModel;
        this.onBack = onBack;
        this.exitRequested = exitRequested;
    }

    @Override
    public final Object invoke() {
        // Both conditions are needed: with hasAuthenticatedCallback false and signedIn true, the
        // handler still takes the back path.
        if (hasAuthenticatedCallback && signedIn) {
            onAuthenticated.invoke();
        } else {
            // The exit flag is set before the code is cleared and before onBack runs.
            exitRequested.setValue(Boolean.TRUE);
            viewModel.clearCode();
            onBack.invoke();
        }
        return Unit.INSTANCE;
    }
}
