/*
 * Static Java entry points to Box: the measure policy for an alignment, and a content-less Box
 * that takes only its modifier's size.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

/** Box's measure policy, and Box without content. */
public final class nd0 {
    public static MeasurePolicy d(Alignment alignment, boolean propagateMinConstraints) {
        // For common alignments a cached policy is returned rather than a new one per call.
        return BoxKt.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints);
    }

    public static void a(Modifier modifier, Composer composer, int changed) {
        BoxKt.Box(modifier, composer, changed);
    }

    private nd0() {
    }
}
