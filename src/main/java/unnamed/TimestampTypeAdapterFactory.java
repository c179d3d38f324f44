/*
 * Supplies a TimestampAdapter only when the requested raw type is exactly java.sql.Timestamp. The
 * adapter is built on the Date adapter obtained from the same mapper. For any other type it
 * returns null, signalling that this factory does not handle it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(final EntityMapper entityMapper, TypeToken typeToken) {
        if (typeToken.getRawType() != Timestamp.class) {
            return null;
        }
        return new TimestampAdapter(entityMapper.getAdapter(TypeToken.get(Date.class)));
    }
}
