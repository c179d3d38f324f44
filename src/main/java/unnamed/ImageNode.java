/*
 * Image element node holding an href, position and size lengths, and a transform matrix; reports
 * its node name as image.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImageNode extends SvgElement implements Transformable {
    public String href;
    public SvgLength x;
    public SvgLength y;
    public SvgLength width;
    public SvgLength height;
    public Matrix transform;

    @Override
    public final void setTransform(Matrix matrix) {
        // Stores the given reference as is, replacing any earlier matrix.
        this.transform = matrix;
    }

    @Override
    public final String getNodeName() {
        return "image";
    }
}
