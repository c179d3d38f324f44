package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CompositionLocals {
    public static final ProvidableCompositionLocal primaryStyle;
    public static final ProvidableCompositionLocal secondaryStyle;
    /** The graphics context, whose layers are pooled (created and released). */
    public static final ProvidableCompositionLocal pool = androidx.compose.ui.platform.CompositionLocalsKt.getLocalGraphicsContext();
    public static final ProvidableCompositionLocal LocalDensity = androidx.compose.ui.platform.CompositionLocalsKt.getLocalDensity();

    static {
        // The default's body (DefaultValueFactory index 24) is not in the tree: a read with no
        // provider fails, as Compose's locals without a default do.
        primaryStyle = CompositionLocalKt.staticCompositionLocalOf(() -> { throw new IllegalStateException("CompositionLocal primaryStyle not present"); });
        secondaryStyle = CompositionLocalKt.staticCompositionLocalOf(() -> { throw new IllegalStateException("CompositionLocal secondaryStyle not present"); });
    }

    /**
     * Only primaryStyle has a getter; secondaryStyle is read through its field.
     */
    public static final ProvidableCompositionLocal getPrimaryStyle() {
        return primaryStyle;
    }
}
