/*
 * Supplies an adapter for java.sql.Timestamp by wrapping the Date adapter obtained from gson, and
 * returns null for every other type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampAsDateAdapterFactory implements zi8 {

  @Override
  public final <T> yi8 a(uh2 gson, TypeToken<T> type) {
    // The raw class must match exactly, so subclasses of Timestamp fall through to null.
    if(type.getRawType() == Timestamp.class) {
      final yi8<Date> dateTypeAdapter = gson.f(TypeToken.get(Date.class));
      return (yi8<T>) new j97(dateTypeAdapter);
    }
    return null;
  }
}
