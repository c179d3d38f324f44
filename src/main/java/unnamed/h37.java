/*
 * Static forwards to Compose's Spacer and to rememberImagePainter, passing the composer through.
 */
package unnamed;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** Spacer. */
public final class h37 {
    public static void c(Composer composer, Modifier modifier) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    // rememberAsyncImagePainter(model).
    public static coil3.compose.AsyncImagePainter I(Object model, Composer composer) {
        return RememberImagePainterKt.rememberImagePainter(model, composer);
    }

    /**
     * Private constructor; the class holds only static helpers.
     */
    private h37() {
    }
}
