/*
 * Adapts a content renderer and an action into a Compose-style Function2 that takes a Composer and
 * an int; both kinds render the content with the stored action in the same way.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PairAction implements Function2 {
    public final int kind;
    public final ActionContent content;
    public final Function0 action;

    public PairAction(ActionContent actionContent, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.content = actionContent;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int changed = RecomposeScopeImplKt.updateChangedFlags(7);
                this.content.render(this.action, composer, changed);
                return Unit.INSTANCE;
            default:
                int changedDefault = RecomposeScopeImplKt.updateChangedFlags(7);
                this.content.render(this.action, composer, changedDefault);
                return Unit.INSTANCE;
        }
    }
}
