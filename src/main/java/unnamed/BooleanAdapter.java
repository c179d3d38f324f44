/*
 * Reads a JSON value as a Boolean and writes one back as text; on reading, a JSON null passes
 * through as null.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public class BooleanAdapter extends JsonValueAdapter {
    @Override
    public final Object read(JsonReader jsonReader2) {
        if (jsonReader2.peek() != JsonToken.NULL) {
            // Boolean.valueOf returns true only for the text true in any letter case, and false
            // for any other text.
            return Boolean.valueOf(jsonReader2.nextString());
        }
        jsonReader2.nextNull();
        return null;
    }

    @Override
    public final void write(JsonWriter2 jsonWriter2, Object obj) {
        Boolean bool = (Boolean) obj;
        jsonWriter2.writeString(bool == null ? "null" : bool.toString());
    }
}
