/*
 * Builds five fixed colour palettes as lists of ColorValue in the static initializer, which runs
 * once when the class is first used. The warm palette holds five entries, and green, pastel, cool
 * and neutral hold three each. The public static fields are assigned only there, so readers see
 * finished lists.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ColorPalettes {
    /**
     * Declared as a raw List, so callers cast elements themselves; every element added in the
     * initializer is a ColorValue.
     */
    public static final List warmPalette;
    public static final List greenPalette;
    public static final List pastelPalette;
    public static final List coolPalette;
    public static final List neutralPalette;

    static {
        // Each long is packed as a Color value before being wrapped in a ColorValue. List order follows
        // array order, so any index-based lookup depends on these positions.
        ColorValue[] warmColors = new ColorValue[5];
        warmColors[0] = new ColorValue(ng0.f(4287256320L));
        warmColors[1] = new ColorValue(ng0.f(4293437724L));
        warmColors[2] = new ColorValue(ng0.f(4294963624L));
        warmColors[3] = new ColorValue(ng0.f(4294956124L));
        warmColors[4] = new ColorValue(ng0.f(4288307712L));
        // The array is filled in full before listOf wraps it, so the list carries the five entries
        // in slot order.
        warmPalette = CollectionsKt.listOf(warmColors);
        // The remaining palettes repeat the fill-then-wrap pattern with three slots each. Adding a
        // colour means enlarging the array too, or the new index throws
        // ArrayIndexOutOfBoundsException.
        ColorValue[] greenColors = new ColorValue[3];
        greenColors[0] = new ColorValue(ng0.f(4286312589L));
        greenColors[1] = new ColorValue(ng0.f(4280472444L));
        greenColors[2] = new ColorValue(ng0.f(4278960026L));
        greenPalette = CollectionsKt.listOf(greenColors);
        ColorValue[] pastelColors = new ColorValue[3];
        pastelColors[0] = new ColorValue(ng0.f(4290206463L));
        pastelColors[1] = new ColorValue(ng0.f(4293685417L));
        pastelColors[2] = new ColorValue(ng0.f(4294947706L));
        pastelPalette = CollectionsKt.listOf(pastelColors);
        ColorValue[] coolColors = new ColorValue[3];
        coolColors[0] = new ColorValue(ng0.f(4283294719L));
        coolColors[1] = new ColorValue(ng0.f(4281435637L));
        coolColors[2] = new ColorValue(ng0.f(4283258344L));
        coolPalette = CollectionsKt.listOf(coolColors);
        ColorValue[] neutralColors = new ColorValue[3];
        neutralColors[0] = new ColorValue(ng0.f(4294178295L));
        neutralColors[1] = new ColorValue(ng0.f(4289376958L));
        neutralColors[2] = new ColorValue(ng0.f(4285035393L));
        neutralPalette = CollectionsKt.listOf(neutralColors);
    }
}
