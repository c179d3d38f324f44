package unnamed;

public abstract class CompositionLocals {
    public static final ProvidableLocal primaryStyle;
    public static final ProvidableLocal secondaryStyle;
    /** The graphics context, whose layers are pooled (created and released). */
    public static final androidx.compose.runtime.ProvidableCompositionLocal pool = androidx.compose.ui.platform.CompositionLocalsKt.getLocalGraphicsContext();

    static {
        // Each local gets its own factory instance, so the two defaults never share an object.
        DefaultValueFactory defaultValueFactory = new DefaultValueFactory(24);
        primaryStyle = new ProvidableLocal(defaultValueFactory);
        defaultValueFactory = new DefaultValueFactory(24);
        secondaryStyle = new ProvidableLocal(defaultValueFactory);
    }

    /**
     * Only primaryStyle has a getter; secondaryStyle is read through its field.
     */
    public static final ProvidableLocal getPrimaryStyle() {
        return primaryStyle;
    }
}
