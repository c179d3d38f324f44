package unnamed;

import com.google.gson.reflect.TypeToken;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends rj9 {
    /**
     * Matches only the exact raw type java.sql.Date, not subclasses. Returns null for every other
     * type so that other factories can handle it.
     */
    public static final sj9 FACTORY = new sj9() {
        @Override
        public final rj9 a(nr2 gson, TypeToken type) {
            if (type.getRawType() == Date.class) {
                return new SqlDateTypeAdapter(0);
            }
            return null;
        }
    };
    /**
     * Month abbreviations follow the default locale at construction time.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateTypeAdapter(int i) {
        this();
    }

    private SqlDateTypeAdapter() {
    }

    @Override
    public final Object a(le3 reader) {
        // Null token: consume it and read as null
        if (reader.T() == 9) {
            reader.Q();
            return null;
        }
        String dateString = reader.nextString();
        // SimpleDateFormat keeps mutable state, so parse and format share this lock.
        synchronized (this) {
            // Parsing can change the formatter's time zone. It is restored in finally so later
            // calls keep the original zone.
            TimeZone timeZone = dateFormat.getTimeZone();
            try {
                java.util.Date utilDate = dateFormat.parse(dateString);
                return new Date(utilDate.getTime());
            } catch (ParseException e) {
                // The path in the message points at the failing JSON value.
                throw new md3("Failed parsing '" + dateString + "' as SQL Date; at path " + reader.A(), e);
            } finally {
                dateFormat.setTimeZone(timeZone);
            }
        }
    }

    @Override
    public final void b(af3 writer, Object value) {
        Date date = (Date) value;
        if (date == null) {
            // A null date is written as a JSON null.
            writer.v();
            return;
        }
        String dateFormatString;
        synchronized (this) {
            dateFormatString = dateFormat.format(date);
        }
        writer.S(dateFormatString);
    }
}
