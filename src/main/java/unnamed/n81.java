/*
 * Static Java entry points to Compose's AnimatedVisibility and BoxWithConstraints, plus a factory
 * for Paint. The two composables forward the caller's composer and flag values, so they run inside
 * the current composition. Paint builds an Android-backed paint for drawing.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.AndroidPaint_androidKt;
import androidx.compose.ui.graphics.Paint;
import kotlin.jvm.functions.Function3;

/** AnimatedVisibility(visible, modifier, enter, exit, label, content), BoxWithConstraints and a new Paint. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class n81 {
    public static void f(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit, String label,
            Function3 content, Composer composer, int changed, int defaults) {
        AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label, content, composer, changed, defaults);
    }

    // BoxWithConstraints(modifier, contentAlignment, content): propagateMinConstraints stays at its default.
    public static void i(Modifier modifier, androidx.compose.ui.Alignment contentAlignment, Function3 content, Composer composer,
            int changed, int defaults) {
        // OR-ing 4 into the mask marks propagateMinConstraints as defaulted (false), so the
        // children keep their own minimum sizes.
        androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(modifier, contentAlignment, false, content,
                composer, 0, defaults | 4);
    }

    public static Paint j() {
        // Each call returns a new Paint over a fresh Android paint, so the caller owns it.
        return AndroidPaint_androidKt.Paint();
    }

    private n81() {
    }
}
