/*
 * Models an SVG pattern element and reports its tag name as pattern. Fields hold position, size,
 * href, transform and two units flags. The units flags are boxed Booleans, so each can also be
 * null.
 */
package unnamed;

import android.graphics.Matrix;

public final class PatternNode extends SvgElementBase implements SvgPatternTarget {
    public Boolean patternContentUnitsUserSpace;
    public Matrix patternTransform;
    public Boolean patternUnitsUserSpace;
    public SvgLength x;
    public SvgLength y;
    public String href;
    public SvgLength width;
    public SvgLength height;

    @Override
    public final String getTagName() {
        return "pattern";
    }
}
