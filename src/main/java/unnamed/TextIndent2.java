/*
 * Value object for two packed text-unit indents, first line and remaining lines, with NONE holding
 * zero for both. equals compares each value through ColorValue.areEqual, hashCode combines the raw
 * long values, and toString formats each value with ColorValue.asString.
 */
package unnamed;

public final class TextIndent2 {
    public static final TextIndent2 NONE = new TextIndent2(TextUnits.fromInt(0), TextUnits.fromInt(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent2(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextIndent2)) {
            return false;
        }
        TextIndent2 that = (TextIndent2) obj;
        if (!ColorValue.areEqual(this.firstLine, that.firstLine)) {
            return false;
        }
        if (!ColorValue.areEqual(this.restLine, that.restLine)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ColorSpaceValue[] arr = ColorValue.colorSpaces;
        long f = this.firstLine;
        int hash = Long.hashCode(f);
        // Computes 31 * Long.hashCode(firstLine) + Long.hashCode(restLine). Example: raw values 1
        // and 2 give 31 * 1 + 2 = 33.
        return Long.hashCode(this.restLine) + (hash * 31);
    }

    @Override
    public String toString() {
        String first = ColorValue.asString(this.firstLine);
        String rest = ColorValue.asString(this.restLine);
        return "TextIndent(firstLine=" + first + ", restLine=" + rest + ")";
    }
}
