package unnamed;

/**
 * Radial gradient node holding center, radius and focal-point lengths; reports radialGradient as
 * its name.
 */
public final class RadialGradientNode extends GradientElement {
    public SvgLength cx;
    public SvgLength cy;
    public SvgLength r;
    public SvgLength fx;
    public SvgLength fy;

    @Override
    public final String getNodeName() {
        return "radialGradient";
    }
}
