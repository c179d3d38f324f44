/*
 * Holds two shared static specs, built once when the class loads.
 */
package unnamed;

public abstract class SharedSpecs {
    public static final SizeSpec sizeSpec = new SizeSpec(29);
    public static final Canvas2 colorSpec = new Canvas2(2);
}
