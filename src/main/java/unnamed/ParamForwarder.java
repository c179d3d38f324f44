/*
 * Restart lambda for DetailHelper.DividerLine: stores the modifier, color, thickness and both
 * masks, then replays the call with a Composer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ParamForwarder implements Function2 {
    public final Modifier modifier;
    public final long color;
    public final float thickness;
    public final int changed;
    public final int defaults;

    /**
     * Arguments arrive in a different order than the fields are declared; in the call, defaults
     * passes through unchanged while changed gets the force bit.
     */
    public ParamForwarder(float thickness, int changed, int defaults, long color, Modifier modifier) {
        this.modifier = modifier;
        this.color = color;
        this.thickness = thickness;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object k, Object flags) {
        Composer composer = (Composer) k;
        ((Integer) flags).intValue();
        DetailHelper.DividerLine(this.modifier, this.color, this.thickness, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
