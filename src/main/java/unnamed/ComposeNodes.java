/*
 * Java statics for emitting a layout node and for remote images. The fields alias ComposeUiNode's
 * constructor and setters and NodeSetters.reconcileNode. The methods forward to NodeUpdater's
 * reconcile and set, to materializeModifier, and to AsyncImages.asyncImage. applyNodeUpdate and
 * init make the same reconcile call, and set and updateNode make the same set call.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters, and the node Updater, under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class ComposeNodes {
    /**
     * Holds the value NodeSetters.reconcileNode has when this class initialises, the same value as
     * the reconcile fields in ComposeNodeFactory2.
     */
    public static final Function1 applyKeyHash = NodeSetters.reconcileNode;
    /**
     * factory and nodeFactory hold the same constructor function.
     */
    public static final Function0 factory = ComposeUiNode.Companion.getConstructor();
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    /**
     * Each setter takes the node and a value. Updater.set runs it on insertion and when the value
     * changes.
     */
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    public static void applyNodeUpdate(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void init(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static Modifier materialize(Composer composer, Modifier modifier) {
        // Composed modifiers are expanded here against the composer, so call this during
        // composition.
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    public static void set(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void updateNode(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    /** Coil's AsyncImage(model, contentDescription, modifier, placeholder, error, fallback, onSuccess, onError, alignment, contentScale, alpha). */
    public static void remoteImage(Object model, String contentDescription, Modifier modifier, Painter placeholder, Painter error,
            Painter fallback, Function1 onSuccess, Function1 onError, Alignment alignment, ContentScale contentScale, float alpha,
            Composer composer, int changed, int changed1, int defaults) {
        // Passes model through alpha in their given order, then the composer and the defaults
        // mask.
        AsyncImages.asyncImage(model, contentDescription, modifier, placeholder, error, fallback, onSuccess, onError, alignment,
                contentScale, alpha, composer, defaults);
    }

    /** Coil's AsyncImage(model, contentDescription, modifier, onState, contentScale, alpha). */
    public static void remoteImageLayer(Object model, String contentDescription, Modifier modifier, Function1 onState,
            ContentScale contentScale, float alpha, Composer composer, int changed, int defaults) {
        // The onState form: model, description, modifier, onState, scale and alpha, followed by
        // the composer and the defaults mask.
        AsyncImages.asyncImage(model, contentDescription, modifier, onState, contentScale, alpha, composer, defaults);
    }

    private ComposeNodes() {
    }
}
