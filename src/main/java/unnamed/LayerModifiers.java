/*
 * Lets Java apply Compose's graphicsLayer modifier with a raw lambda block.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import kotlin.jvm.functions.Function1;

/** Modifier.graphicsLayer with a layer block. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LayerModifiers {
    // The block is passed on unchecked, so it must take a GraphicsLayerScope receiver.
    public static Modifier withLayer(Modifier modifier, Function1 block) {
        return GraphicsLayerModifierKt.graphicsLayer(modifier, block);
    }

    private LayerModifiers() {
    }
}
