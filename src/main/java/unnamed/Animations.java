package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import kotlin.jvm.functions.Function1;

/**
 * animateFloatAsState as the files call it: target, spec, label, finished listener, then the
 * composer, the changed flags and the defaults mask of the library call (whose visibility threshold
 * the callers leave to its default).
 */
public final class Animations {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static State<Float> animateFloat(float targetValue, AnimationSpec animationSpec, String label, Function1 finishedListener,
            Composer composer, int changed, int defaults) {
        return AnimateAsStateKt.animateFloatAsState(targetValue, animationSpec, 0.01f, label, finishedListener, composer, changed, defaults | 4);
    }

    private Animations() {
    }
}
