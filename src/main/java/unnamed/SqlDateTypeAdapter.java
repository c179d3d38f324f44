/*
 * Gson adapter that converts java.sql.Date to and from strings in the "MMM d, yyyy" pattern.
 * FACTORY gives Gson a new adapter only when the requested raw type is exactly java.sql.Date. Each
 * adapter shares one SimpleDateFormat across its read and write calls. Those calls synchronize on
 * the adapter, because SimpleDateFormat keeps parsing state and cannot be used by two threads at
 * once.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // This is an exact class match, so subclasses and java.util.Date get null here and
            // Gson goes on to its other factories.
            if (type.getRawType() == Date.class) {
                return (TypeAdapter<T>) new SqlDateTypeAdapter(0);
            }
            return null;
        }
    };
    /**
     * Built with the default locale and time zone, so the month abbreviation it reads and writes
     * follows the device's locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateTypeAdapter(int i) {
        // The int argument is ignored, and this only delegates to the private no-argument
        // constructor.
        this();
    }

    private SqlDateTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Null token: consume it and read as null
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String dateString = reader.nextString();
        synchronized (this) {
            // The formatter's time zone is saved before parsing and put back in finally, so any
            // zone change parse makes on the shared formatter does not carry into later reads or
            // writes.
            TimeZone timeZone = dateFormat.getTimeZone();
            try {
                java.util.Date utilDate = dateFormat.parse(dateString);
                return new Date(utilDate.getTime());
            } catch (ParseException e) {
                // Text that does not match the pattern, such as "soon", becomes a
                // JsonSyntaxException naming the text and the JSON path just read, with the
                // ParseException as its cause.
                throw new JsonSyntaxException("Failed parsing '" + dateString + "' as SQL Date; at path " + reader.getPreviousPath(), e);
            } finally {
                dateFormat.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Date date = (Date) value;
        // A null date is written as JSON null, the mirror of read, which returns null for a JSON
        // null token.
        if (date == null) {
            writer.nullValue();
            return;
        }
        String dateFormatString;
        synchronized (this) {
            dateFormatString = dateFormat.format(date);
        }
        writer.value(dateFormatString);
    }
}
