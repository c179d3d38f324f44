/*
 * Converts between a JSON array of integers and an AtomicIntegerArray for the JsonValueAdapter
 * base. Reading collects the numbers in a list first, because the array's length must be known
 * before it is built. Writing walks the array by index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;
import com.google.gson.stream.JsonReader;

public class AtomicIntegerArrayAdapter extends JsonValueAdapter {
    @Override
    public final Object read(JsonReader jsonReader2) {
        ArrayList arrayList = new ArrayList();
        jsonReader2.beginArray();
        while (jsonReader2.hasNext()) {
            try {
                // When a value cannot be read as an int, JsonReader throws NumberFormatException,
                // which is rethrown wrapped in AppException.
                arrayList.add(Integer.valueOf(jsonReader2.nextInt()));
            } catch (NumberFormatException e) {
                throw new AppException(e);
            }
        }
        jsonReader2.endArray();
        // An empty array gives size 0 and a zero-length result, while [4, 7] gives length 2
        // holding 4 and 7.
        int size = arrayList.size();
        AtomicIntegerArray atomicIntegerArray = new AtomicIntegerArray(size);
        for (int i = 0; i < size; i++) {
            atomicIntegerArray.set(i, ((Integer) arrayList.get(i)).intValue());
        }
        return atomicIntegerArray;
    }

    @Override
    public final void write(JsonWriter2 jsonWriter2, Object obj) {
        AtomicIntegerArray atomicIntegerArray = (AtomicIntegerArray) obj;
        jsonWriter2.beginArray();
        int length = atomicIntegerArray.length();
        for (int i = 0; i < length; i++) {
            jsonWriter2.writeNumber(atomicIntegerArray.get(i));
        }
        jsonWriter2.endArray();
    }
}
