/*
 * Java entry points for animateFloatAsState that omit the visibility threshold. animateFloat and
 * animateFloatAsState forward to animate, which inserts a threshold and passes the target, spec,
 * label, listener, composer and both masks through unchanged.
 */
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function1;

/**
 * animateFloatAsState without its visibilityThreshold argument; the changed and defaults masks
 * are those of the full call, which defaults the threshold.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class FloatAnimations {
    public static State animate(float targetValue, AnimationSpec animationSpec, String label, Function1 finishedListener,
            Composer composer, int changed, int defaults) {
        // 0.01f fills the threshold slot between animationSpec and label. This keeps every later
        // argument, including the changed and defaults masks, in the position the library call
        // expects.
        return AnimateAsStateKt.animateFloatAsState(targetValue, animationSpec, 0.01f, label, finishedListener, composer,
                changed, defaults);
    }

    public static State animateFloat(float targetValue, AnimationSpec animationSpec, String label, Function1 finishedListener,
            Composer composer, int changed, int defaults) {
        // Plain alias for animate; every argument passes through as given.
        return animate(targetValue, animationSpec, label, finishedListener, composer, changed, defaults);
    }

    public static State animateFloatAsState(float targetValue, AnimationSpec animationSpec, String label, Function1 finishedListener,
            Composer composer, int changed, int defaults) {
        return animate(targetValue, animationSpec, label, finishedListener, composer, changed, defaults);
    }

    // Static methods only; the private constructor blocks instantiation.
    private FloatAnimations() {
    }
}
