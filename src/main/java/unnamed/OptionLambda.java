/*
 * Captures a label, an item, a text style and a content lambda so Compose can later draw a detail
 * block by calling invoke with a Composer. Variant 0 draws DetailSection and any other value draws
 * DetailHeader. Both branches ignore the second argument, forward the captured values with a
 * changed mask from updateChangedFlags(1), and return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.runtime.Composer;

public final class OptionLambda implements Function2 {
    public final int variant;
    public final String label;
    public final TypedItem item;
    public final TextStyle style;
    public final Function5 content;

    public OptionLambda(String label, TypedItem item, TextStyle style, Function5 content, int flags, int variant) {
        this.variant = variant;
        this.label = label;
        this.item = item;
        this.style = style;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // The mask is derived from the constant 1, not from the caller's flags, so the
                    // target receives the same changed bits on every re-invocation.
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    DetailHelper.DetailSection(label, item, style, content, composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                    DetailHelper.DetailHeader(label, item, style, content, composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
