/*
 * Converts BigInteger values to and from JSON: reading maps a null token to null and parses
 * anything else from its string form, while writing passes the value straight to the token writer.
 */
package unnamed;

import java.math.BigInteger;

public class BigIntegerTypeAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonTokenReader in) {
        // 9 is the token code for a JSON null
        if (in.peek() == 9) {
            in.consumeNull();
            return null;
        }
        String intString = in.nextString();
        try {
            return LocalScraperUtils.parseBigInteger(intString);
        } catch (NumberFormatException e) {
            // Keeps the NumberFormatException as the cause and quotes the bad text with the
            // reader's current path.
            throw new JsonParseError(new StringBuilder("Failed parsing '" + intString + "' as BigInteger; at path ").append(in.path()).toString(), e);
        }
    }

    @Override
    public final void write(JsonTokenWriter out, Object value) {
        out.writeValue((BigInteger)value);
    }
}
