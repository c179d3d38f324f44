/*
 * Java statics that forward to Compose. Five methods with different names remember a composable
 * lambda in exactly the same way, with tracking on. bitmapImage hands an image bitmap on, with a
 * default content scale chosen from the defaults mask. selectedIcon returns the filled check icon.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CheckKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/** rememberComposableLambda under the names the files use, and the bitmap Image (bitmapImage). */
public final class ComposableLambdas {
    /**
     * rememberLambda, composableLambda, remember, rememberComposableLambda and create are
     * interchangeable, so a change to one leaves the other four as they are.
     */
    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static ComposableLambda remember(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    public static ComposableLambda create(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    // kj0.h's bitmap Image; defaults bit 3 leaves the content scale at Fit.
    public static void bitmapImage(ImageBitmap bitmap, String description, Modifier modifier, ContentScale contentScale,
            Composer composer, int changed, int defaults) {
        // With defaults 8, 9 or 12, or any value with bit 3 set, Fit replaces whatever
        // contentScale holds. With defaults 0, contentScale passes through unchanged. The whole
        // defaults value is forwarded as well.
        kj0.h(bitmap, description, modifier, (defaults & 8) != 0 ? ContentScale.Companion.getFit() : contentScale, composer, changed,
                defaults);
    }

    /** The check mark of a selected row. */
    public static ImageVector selectedIcon() {
        // Icons.Filled.Check, read through the material-icons extension property on Icons.Filled.
        return CheckKt.getCheck(Icons.Filled.INSTANCE);
    }

    private ComposableLambdas() {
    }
}
