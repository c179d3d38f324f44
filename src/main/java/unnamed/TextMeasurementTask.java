/*
 * Measures text inside its own nested state snapshot. It resolves the style for the layout
 * direction, builds a FontLoader for the text with the font provider and density, prepares and
 * measures it, then applies the snapshot so state written during measurement reaches the parent.
 * The whole run sits inside a trace section.
 */
package unnamed;

import android.os.Trace;

import kotlin.collections.CollectionsKt;
import androidx.compose.ui.unit.LayoutDirection;

public final class TextMeasurementTask implements Runnable {
    public final ComposeTextStyle style;
    public final LayoutDirection layoutDirection;
    public final String text;
    public final DensityValue density;
    public final FontProvider fontProvider;

    public TextMeasurementTask(ComposeTextStyle style, LayoutDirection layoutDirection, String text, DensityValue density, FontProvider fontProvider) {
        this.style = style;
        this.layoutDirection = layoutDirection;
        this.text = text;
        this.density = density;
        this.fontProvider = fontProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final ComposeTextStyle style = this.style;
        final LayoutDirection layoutDirection = this.layoutDirection;
        final String text = this.text;
        final DensityValue density = this.density;
        final FontProvider fontProvider = this.fontProvider;
        // The section is ended in the outer finally, so begin and end stay paired on this thread
        // even when measurement throws.
        Trace.beginSection("BackgroundTextMeasurement");
        try {
            StateSnapshot currentSnapshot = CallbackRegistry.current();
            // Only a writable current snapshot can have a nested snapshot taken from it; any other
            // kind yields null here.
            WritableSnapshot parentSnapshot = currentSnapshot instanceof WritableSnapshot ? (WritableSnapshot) currentSnapshot : null;
            WritableSnapshot snapshot = parentSnapshot != null ? parentSnapshot.takeNestedSnapshot(null, null) : null;
            // Nothing needs disposing yet, since no nested snapshot was created.
            if (snapshot == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
            }
            try {
                // The previous snapshot is restored in the finally below, so the caller's snapshot
                // is current again before apply runs.
                StateSnapshot previousSnapshot = snapshot.makeCurrent();
                try {
                    ComposeTextStyle resolvedStyle = TextStyleResolver.resolve(style, layoutDirection);
                    // Both lists are empty, so only the text and resolved style are measured.
                    FontLoader fontLoader = new FontLoader(text, resolvedStyle, CollectionsKt.emptyList(), CollectionsKt.emptyList(), fontProvider, density);
                    // prepare runs before measure.
                    fontLoader.prepare();
                    fontLoader.measure();
                } finally {
                    StateSnapshot.restoreCurrent(previousSnapshot);
                }
            } catch (Throwable t) {
                snapshot.dispose();
                throw t;
            }
            try {
                // Applied only after a successful measurement, and the result is checked; dispose
                // runs whether or not the check throws.
                snapshot.apply().check();
            } finally {
                snapshot.dispose();
            }
        } finally {
            Trace.endSection();
        }
    }
}
