/*
 * Recomposes AuthScreensKt.TagChip with its stored text and two packed colour longs when Compose
 * restarts its scope, setting bit 0 of the changed flags through updateChangedFlags.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart lambda of AuthScreensKt.TagChip: composes it again with the captured arguments. */
public final class d20 implements Function2 {
    private final int changed;
    private final String text;
    private final long background;
    private final long textColor;

    public d20(int changed, String text, long background, long textColor) {
        this.changed = changed;
        this.text = text;
        this.background = background;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        // The constructor order differs from TagChip's: changed comes first there but last in this
        // call.
        AuthScreensKt.TagChip(text, background, textColor, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
