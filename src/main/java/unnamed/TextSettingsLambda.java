/*
 * Composable body that passes the captured state, two flags, three focus requesters, three
 * callbacks and a modifier to NavHelper.render in one call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class TextSettingsLambda implements Function2 {
    public final boolean enabled;
    public final boolean highlighted;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final Function0 onLongClick;
    public final FocusRequester primaryColor;
    public final SettingsState2 state;
    public final FocusRequester tertiaryColor;
    public final FocusRequester secondaryColor;
    public final Modifier label;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only unboxed and checked for null; its flag value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from a fixed constant run through updateChangedFlags, so render gets the
        // same flags on every call, whatever the caller passed.
        int flags = RecomposeScopeImplKt.updateChangedFlags(3073);
        // The focus requesters go in primary, secondary, tertiary order, followed by onClick,
        // onLongClick and onDismiss, and then the modifier held in label.
        NavHelper.render(this.state, this.enabled, this.highlighted, this.primaryColor, this.secondaryColor, this.tertiaryColor, this.onClick, this.onLongClick, this.onDismiss, this.label, composer, flags);
        return Unit.INSTANCE;
    }

    public TextSettingsLambda(SettingsState2 settingsState2, boolean z, boolean z2, FocusRequester focusHandle, FocusRequester secondaryColor, FocusRequester tertiaryColor, Function0 function0, Function0 function02, Function0 function03, Modifier uiModifier, int i) {
        this.state = settingsState2;
        this.enabled = z;
        this.highlighted = z2;
        this.primaryColor = focusHandle;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
        this.onClick = function0;
        this.onLongClick = function02;
        this.onDismiss = function03;
        this.label = uiModifier;
    }
}
