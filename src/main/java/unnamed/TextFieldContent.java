/*
 * Re-runs renderTextField with eleven captured arguments when invoked with a Composer and an
 * Integer. It forwards the state, title, modifier, both callbacks, alignment, scale, alpha, color
 * filter, text color and visibility unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.ContentScale;

public final class TextFieldContent implements Function2 {
    public final ColorFilter2 $colorFilter;
    public final float $contentAlpha;
    public final Alignment $contentAlignment;
    public final ContentScale $contentScale;
    public final int $contentTextColor;
    public final boolean $contentVisible;
    public final Modifier $modifier;
    public final Function1 $onAnimationFinished;
    public final Function1 $onValueChange;
    public final CacheKey $state;
    public final String $title;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Parameters follow the field order, and the last two ints are the two change-flag words.
     */
    public TextFieldContent(CacheKey cacheKey, String str, Modifier modifier, Function1 function1, Function1 function12, Alignment alignment, ContentScale contentScale, float f, ColorFilter2 colorFilter2, int i, boolean z, int i2, int i3) {
        this.$state = cacheKey;
        this.$title = str;
        this.$modifier = modifier;
        this.$onValueChange = function1;
        this.$onAnimationFinished = function12;
        this.$contentAlignment = alignment;
        this.$contentScale = contentScale;
        this.$contentAlpha = f;
        this.$colorFilter = colorFilter2;
        this.$contentTextColor = i;
        this.$contentVisible = z;
        this.$$changed = i2;
        this.$$changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets bit 0 set before updateChangedFlags, so a $$changed of 4
        // becomes 5. $$changed1 is passed through without that bit.
        ScopeProvider.renderTextField(this.$state, this.$title, this.$modifier, this.$onValueChange, this.$onAnimationFinished, this.$contentAlignment, this.$contentScale, this.$contentAlpha, this.$colorFilter, this.$contentTextColor, this.$contentVisible, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$changed1));
        return Unit.INSTANCE;
    }
}
