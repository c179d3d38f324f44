/*
 * Parent-data modifier node whose apply ignores the density and the incoming parent data and
 * returns the node itself.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class ContentNode extends ModifierNodeBase implements ParentDataProvider {
    public ItemAlignment content;
    public boolean enabled;

    @Override
    public final Object apply(Density density, Object obj) {
        return this;
    }
}
