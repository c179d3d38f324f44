/*
 * Remembers a tracked composable lambda under the given key in the given composer, so
 * recompositions reuse the same instance.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** rememberComposableLambda (tracked), as ComposeSupport.composableLambda calls it. */
public final class ix0 {
    public static ComposableLambda G(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }

    private ix0() {
    }
}
