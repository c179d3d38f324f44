/*
 * Composable callback that stores the arguments of one NavHelper.LayoutItem call and repeats that
 * call with them each time the composer invokes it with (composer, changed).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LayoutLambda implements Function2 {
    public final String title;
    public final TypedItem style;
    public final ModifierSet source;
    public final int width;
    public final int height;
    public final ro1 alignment;
    public final int padding;

    public LayoutLambda(String text, TypedItem typedItem, ModifierSet source, int typeId, int level, ro1 alignment, int paddingResId) {
        this.title = text;
        this.style = typedItem;
        this.source = source;
        this.width = typeId;
        this.height = level;
        this.alignment = alignment;
        this.padding = paddingResId;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed value is unboxed and then dropped. Instead, the stored padding
        // value with bit 0 ORed in goes through updateChangedFlags and is passed to LayoutItem as
        // its changed flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.padding | 1);
        NavHelper.LayoutItem(this.title, this.style, this.source, this.width, this.height, this.alignment, c, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
