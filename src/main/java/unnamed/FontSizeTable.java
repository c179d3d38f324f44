/*
 * Maps nine keyword font sizes, from xx-small to larger, to fixed SvgLength values that a static
 * initializer builds once. get looks up a keyword and returns null for any name not in the map.
 * The last two entries, smaller and larger, pass a different second constructor argument than the
 * first seven.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontSizeTable {
    public static final HashMap sizes = new HashMap(9);

    static {
        FontSizeTable.sizes.put("xx-small", new SvgLength(0.694f, 7));
        FontSizeTable.sizes.put("x-small", new SvgLength(0.833f, 7));
        FontSizeTable.sizes.put("small", new SvgLength(10.0f, 7));
        FontSizeTable.sizes.put("medium", new SvgLength(12.0f, 7));
        FontSizeTable.sizes.put("large", new SvgLength(14.4f, 7));
        FontSizeTable.sizes.put("x-large", new SvgLength(17.3f, 7));
        FontSizeTable.sizes.put("xx-large", new SvgLength(20.7f, 7));
        FontSizeTable.sizes.put("smaller", new SvgLength(83.33f, 9));
        FontSizeTable.sizes.put("larger", new SvgLength(120.0f, 9));
    }

    public static SvgLength get(String name) {
        return (SvgLength) FontSizeTable.sizes.get(name);
    }
}
