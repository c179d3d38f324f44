package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class CompositionLocals {
    public static final ProvidableCompositionLocal primaryStyle;
    public static final ProvidableCompositionLocal secondaryStyle;
    /** The graphics context, whose layers are pooled (created and released). */
    public static final ProvidableCompositionLocal pool = androidx.compose.ui.platform.CompositionLocalsKt.getLocalGraphicsContext();

    static {
        // Each local gets its own factory instance, so the two defaults never share an object.
        DefaultValueFactory defaultValueFactory = new DefaultValueFactory(24);
        primaryStyle = CompositionLocalKt.staticCompositionLocalOf(defaultValueFactory);
        defaultValueFactory = new DefaultValueFactory(24);
        secondaryStyle = CompositionLocalKt.staticCompositionLocalOf(defaultValueFactory);
    }

    /**
     * Only primaryStyle has a getter; secondaryStyle is read through its field.
     */
    public static final ProvidableCompositionLocal getPrimaryStyle() {
        return primaryStyle;
    }
}
