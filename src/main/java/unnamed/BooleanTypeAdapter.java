/*
 * Converts Boolean values to and from text tokens: write emits null, true or false, and read maps
 * a null token back to null.
 */
package unnamed;

public class BooleanTypeAdapter extends ValueAdapter {
    @Override
    public final void write(ValueWriter writer, Object value) {
        Boolean flag = (Boolean) value;
        writer.writeValue(flag == null ? "null" : flag.toString());
    }

    @Override
    public final Object read(ValueReader reader) {
        // token 9 marks a null value
        if (reader.peekToken() == 9) {
            reader.skipNull();
            return null;
        }
        // Boolean.valueOf gives true only for "true" in any letter case; any other string becomes
        // false.
        return Boolean.valueOf(reader.nextString());
    }
}
