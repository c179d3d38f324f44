/*
 * Lets callers that hold lambdas only as Object reach Compose's AnimatedVisibility and key-event
 * modifiers. Each static method casts the lambda to the Kotlin function type the library takes and
 * passes every other argument on unchanged. Only the raw interface is checked at the cast, so a
 * lambda with other parameter types fails later, when Compose invokes it.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.key.KeyEvent;
import androidx.compose.ui.input.key.KeyInputModifierKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** AnimatedVisibility and the key-event modifiers as the overlay code calls them. */
public final class OverlaySupport {
    /**
     * content must be a Function3 over the visibility scope, the Composer and an Integer;
     * composer, changed and defaults are Compose's call bookkeeping and go through as given.
     */
    @SuppressWarnings("unchecked")
    public static void animatedVisibility(boolean visible, Modifier modifier, EnterTransition enter, ExitTransition exit, String label,
            Object content, Composer composer, int changed, int defaults) {
        AnimatedVisibilityKt.AnimatedVisibility(visible, modifier, enter, exit, label,
                (Function3<? super AnimatedVisibilityScope, ? super Composer, ? super Integer, Unit>) content, composer, changed, defaults);
    }

    @SuppressWarnings("unchecked")
    public static Modifier onPreviewKey(Modifier modifier, Object onPreviewKeyEvent) {
        // The handler returns true to consume the event before it reaches children.
        return KeyInputModifierKt.onPreviewKeyEvent(modifier, (Function1<KeyEvent, Boolean>) onPreviewKeyEvent);
    }

    @SuppressWarnings("unchecked")
    public static Modifier onKey(Modifier modifier, Object onKeyEvent) {
        return KeyInputModifierKt.onKeyEvent(modifier, (Function1<KeyEvent, Boolean>) onKeyEvent);
    }

    /**
     * No instances: only the static forwards are used.
     */
    private OverlaySupport() {
    }
}
