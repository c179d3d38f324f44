/*
 * Gson factory that can be built but throws AssertionError on every create call; the int
 * constructor ignores its argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

public class UnusableTypeAdapterFactory implements com.google.gson.TypeAdapterFactory {
    private UnusableTypeAdapterFactory() {
    }

    @Override
    public final com.google.gson.TypeAdapter create(com.google.gson.Gson converter, TypeToken type) {
        throw new AssertionError("Factory should not be used");
    }

    public UnusableTypeAdapterFactory(int unused) {
        this();
    }
}
