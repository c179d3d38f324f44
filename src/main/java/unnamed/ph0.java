/*
 * Java-callable wrappers over two Compose entry points. One expands composed modifiers for the
 * current composer. The other calls tv-material's clickable Surface, turning null optional
 * arguments into Surface's own defaults.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.tv.material3.ClickableSurfaceBorder;
import androidx.tv.material3.ClickableSurfaceColors;
import androidx.tv.material3.ClickableSurfaceScale;
import androidx.tv.material3.ClickableSurfaceShape;
import androidx.tv.material3.Glow;
import androidx.tv.material3.SurfaceKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** Resolves composed modifiers against the composer, as Layout does; and tv-material's clickable Surface. */
public final class ph0 {
    /** Surface(onClick, ...): a null argument takes Surface's default; no long click or interaction source is kept. */
    public static void a(Function0 onClick, Modifier modifier, Function0 onLongClick, ClickableSurfaceShape shape,
            ClickableSurfaceColors colors, ClickableSurfaceScale scale, ClickableSurfaceBorder border, Glow glow,
            MutableInteractionSource interactionSource, Function3 content, Composer composer, int changed, int defaults) {
        // Each null optional argument sets its parameter's bit in Surface's defaults mask: bit 1
        // modifier, 3 shape, 4 colors, 5 scale, 6 border and 7 glow. For example, if only shape
        // and glow are null, the mask is 8 | 128 = 136.
        int mask = (modifier == null ? 1 << 1 : 0) | (shape == null ? 1 << 3 : 0) | (colors == null ? 1 << 4 : 0)
                | (scale == null ? 1 << 5 : 0) | (border == null ? 1 << 6 : 0) | (glow == null ? 1 << 7 : 0);
        // Enabled is fixed at true, and changed is passed as 0, so the runtime compares every
        // argument itself.
        SurfaceKt.Surface(onClick, modifier, true, shape, colors, scale, border, glow, content, composer, 0, mask);
    }

    /**
     * Expands any composed elements of modifier within this composer, so the result can be set on
     * a node.
     */
    public static Modifier K(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    private ph0() {
    }
}
