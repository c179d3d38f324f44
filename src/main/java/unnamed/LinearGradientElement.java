/*
 * Gradient element running from (x1, y1) to (x2, y2), whose inspector name is "linearGradient".
 */
package unnamed;

public final class LinearGradientElement extends GradientElementBase {
    public Coordinate x1;
    public Coordinate y1;
    public Coordinate x2;
    public Coordinate y2;

    @Override
    public final String getInspectorName() {
        return "linearGradient";
    }
}
