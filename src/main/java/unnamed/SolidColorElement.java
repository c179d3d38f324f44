/*
 * SVG leaf element named "solidColor" that draws nothing and has no children, returning the shared
 * empty list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SolidColorElement extends SvgElement implements SvgLeaf {
    @Override
    public final void draw(SvgRenderContext context) {
    }

    @Override
    public final List getChildren() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final String getTypeName() {
        return "solidColor";
    }
}
