/*
 * Restart callback that renders PlayerUiUtils.SettingsToggleRow again with the exact arguments
 * captured from the previous run. When invoked it reads the Composer from the first argument and
 * ignores the second. It forwards the modifier, label, checked state, five focus requesters and
 * both callbacks unchanged, so each rerun reproduces the same row.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.focus.FocusRequester;

public final class StatefulContentInvoker implements Function2 {
    public final ImageRequestBuilder $modifier;
    public final int $$changed;
    public final String $label;
    public final boolean $checked;
    public final FocusRequester $focusRequester1;
    public final FocusRequester $focusRequester2;
    public final FocusRequester $focusRequester3;
    public final FocusRequester $focusRequester4;
    public final FocusRequester $focusRequester5;
    public final Function0 $onClick;
    public final Function1 $onCheckedChange;
    /**
     * Forwarded unchanged as the final argument to SettingsToggleRow.
     */
    public final int $$default;

    public StatefulContentInvoker(ImageRequestBuilder imageRequestBuilder, String str, boolean z, FocusRequester focusRequester, FocusRequester focusRequester2, FocusRequester focusRequester3, FocusRequester focusRequester4, FocusRequester focusRequester5, Function0 function0, Function1 function1, int i, int i2) {
        this.$modifier = imageRequestBuilder;
        this.$label = str;
        this.$checked = z;
        this.$focusRequester1 = focusRequester;
        this.$focusRequester2 = focusRequester2;
        this.$focusRequester3 = focusRequester3;
        this.$focusRequester4 = focusRequester4;
        this.$focusRequester5 = focusRequester5;
        this.$onClick = function0;
        this.$onCheckedChange = function1;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The lowest bit of the captured flags is set before they pass through
        // ComposeKeys.updateChangedFlags. Only the result, not the raw value, goes to
        // SettingsToggleRow.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PlayerUiUtils.SettingsToggleRow(this.$modifier, this.$label, this.$checked, this.$focusRequester1, this.$focusRequester2, this.$focusRequester3, this.$focusRequester4, this.$focusRequester5, this.$onClick, this.$onCheckedChange, composer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
