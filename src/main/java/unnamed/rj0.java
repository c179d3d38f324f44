package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.tv.material3.Border;
import androidx.tv.material3.ClickableSurfaceBorder;
import androidx.tv.material3.ClickableSurfaceColors;
import androidx.tv.material3.ClickableSurfaceDefaults;
import androidx.tv.material3.ClickableSurfaceScale;
import androidx.tv.material3.ClickableSurfaceShape;
import androidx.tv.material3.Glow;

/** tv-material's ClickableSurfaceDefaults; each mask bit set leaves that argument at its default. */
public final class rj0 {
    public static ClickableSurfaceBorder a(Border border, Border focusedBorder, Composer composer, int defaults) {
        Border base = (defaults & 1) != 0 || border == null ? Border.Companion.getNone() : border;
        return ClickableSurfaceDefaults.INSTANCE.border(base, (defaults & 2) != 0 || focusedBorder == null ? base : focusedBorder);
    }

    /** The container colour at rest and when focused; the content colours come from the theme. */
    public static ClickableSurfaceColors b(long containerColor, long focusedContainerColor, Composer composer, int changed, int defaults) {
        long unspecified = 16L; // Color.Unspecified, packed
        return ClickableSurfaceDefaults.INSTANCE.colors((defaults & 1) != 0 ? unspecified : containerColor, unspecified,
                (defaults & 4) != 0 ? unspecified : focusedContainerColor, unspecified, unspecified, unspecified, composer, 0,
                0b111010 | (defaults & 0b101)); // content and pressed colours, plus any defaulted container colour
    }

    public static Glow c(Glow glow, int defaults) {
        return (defaults & 1) != 0 || glow == null ? Glow.Companion.getNone() : glow;
    }

    /** The scale when focused (at rest it is 1). */
    public static ClickableSurfaceScale d(float focusedScale, int defaults) {
        return (defaults & 2) != 0 ? ClickableSurfaceDefaults.INSTANCE.scale()
                : ClickableSurfaceDefaults.INSTANCE.scale(1f, focusedScale);
    }

    public static ClickableSurfaceShape e(Shape shape, int defaults) {
        return (defaults & 1) != 0 || shape == null
                ? ClickableSurfaceDefaults.INSTANCE.shape()
                : ClickableSurfaceDefaults.INSTANCE.shape(shape);
    }

    private rj0() {
    }
}
