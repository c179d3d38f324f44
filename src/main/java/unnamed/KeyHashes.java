/*
 * Gives Java code the composition's current compound key hash, read through the composer.
 */
package unnamed;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;

/** currentCompositeKeyHash, read with the composer. */
public final class KeyHashes {
    @SuppressWarnings("deprecation")
    public static int currentKeyHash(Composer composer) {
        // The trailing 0 is the changed-flags argument that composable calls take.
        return ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
    }

    private KeyHashes() {
    }
}
