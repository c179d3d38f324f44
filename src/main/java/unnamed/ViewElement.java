/*
 * SVG group element whose type name is "view"; all other behavior is inherited.
 */
package unnamed;

public final class ViewElement extends SvgGroupElement implements SvgViewNode {
    @Override
    public final String getTypeName() {
        return "view";
    }
}
