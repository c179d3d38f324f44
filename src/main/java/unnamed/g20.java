/*
 * Holds InfoRow's arguments and changed bits, so the row can be composed again.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambdas by kind: 0 AuthScreensKt.InfoRow. */
public final class g20 implements Function2 {
    private final int changed;
    private final int kind;
    private final Modifier modifier;
    private final String value;
    private final String label;

    public g20(int changed, int kind, Modifier modifier, String value, String label) {
        this.changed = changed;
        this.kind = kind;
        this.modifier = modifier;
        this.value = value;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // Every kind falls to the default branch. The call takes value, label, modifier, an order
        // unlike the constructor's modifier, value, label; changed gets bit 0 set first.
        switch (kind) {
            default:
                AuthScreensKt.InfoRow(value, label, modifier, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
