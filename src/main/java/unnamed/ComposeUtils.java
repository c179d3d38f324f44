package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater, sp and coil's AsyncImage under the names the raw composer code calls them by. */
@SuppressWarnings("rawtypes")
public final class ComposeUtils {
    public static void setNodeProperty(Composer composer, Object value, Function2 setter) {
        NodeUpdater.set(composer, value, setter);
    }

    public static void runNodeUpdate(Composer composer, Function1 block) {
        NodeUpdater.reconcile(composer, block);
    }

    public static long sp(int value) {
        return TextUnitKt.getSp(value);
    }

    // AsyncImage with transform/onState; the flags follow AsyncImage's own list, the defaults mask picks the defaults.
    public static void coverImage(Object model, String contentDescription, Modifier modifier, Function1 onState,
            ContentScale contentScale, float alpha, Composer composer, int changed, int defaults) {
        AsyncImages.asyncImage(model, contentDescription, modifier, onState, contentScale, alpha, composer, defaults);
    }

    // AsyncImage with placeholder, error, fallback and the success and error callbacks.
    public static void gifImage(Object model, String contentDescription, Modifier modifier, Painter placeholder,
            Painter error, Painter fallback, Function1 onSuccess, Function1 onError, Alignment alignment,
            ContentScale contentScale, float alpha, Composer composer, int changed, int changed1, int defaults) {
        AsyncImages.asyncImage(model, contentDescription, modifier, placeholder, error, fallback, onSuccess, onError,
                alignment, contentScale, alpha, composer, defaults);
    }

    private ComposeUtils() {
    }
}
