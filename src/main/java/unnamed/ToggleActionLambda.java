/*
 * Click action that reads the current SettingsState from a MutableState at call time. It builds an
 * event carrying the inverse of one boolean setting and sends it to the view model's onEvent. The
 * variant picks the flag: 0 for flagAEnabled, 1 for smoothBringIntoViewEnabled, 2 for
 * flagFEnabled, and any other value for flagEEnabled.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ToggleActionLambda implements Function0 {
    public final int variant;
    public final SettingsViewModel2 callback;
    public final MutableState stateProvider;

    public ToggleActionLambda(SettingsViewModel2 viewModel, MutableState stateProvider, int i) {
        this.variant = i;
        this.callback = viewModel;
        this.stateProvider = stateProvider;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                {
                    // The state is read on each call rather than captured at construction, so
                    // every click flips the latest value. For example, flagAEnabled true sends
                    // SetFlagA(false). If the state does not hold a SettingsState, the cast throws
                    // ClassCastException.
                    SetFlagA event = new SetFlagA(!((SettingsState)this.stateProvider.getValue()).flagAEnabled);
                    this.callback.onEvent(event);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    SetSmoothBringIntoViewEnabled event = new SetSmoothBringIntoViewEnabled(!((SettingsState)this.stateProvider.getValue()).smoothBringIntoViewEnabled);
                    this.callback.onEvent(event);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    SetFlagF event = new SetFlagF(!((SettingsState)this.stateProvider.getValue()).flagFEnabled);
                    this.callback.onEvent(event);
                    return Unit.INSTANCE;
                }
            default:
                {
                    SetFlagE event = new SetFlagE(!((SettingsState)this.stateProvider.getValue()).flagEEnabled);
                    this.callback.onEvent(event);
                    return Unit.INSTANCE;
                }
        }
    }
}
