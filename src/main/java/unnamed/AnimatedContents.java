/*
 * Passes AnimatedContent's arguments straight through from Java, with the composer, changed flags
 * and defaults mask last.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/** AnimatedContent(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AnimatedContents {
    public static void animatedContent(Object targetState, Modifier modifier, Function1 transitionSpec, Alignment contentAlignment,
            String label, Function1 contentKey, Function4 content, Composer composer, int changed, int defaults) {
        // The changed and defaults ints reach the library untouched, so their bits must match the
        // library call's own parameter order.
        AnimatedContentKt.AnimatedContent(targetState, modifier, transitionSpec, contentAlignment, label, contentKey, content,
                composer, changed, defaults);
    }

    // Private, so no instance is made and only the static method is used.
    private AnimatedContents() {
    }
}
