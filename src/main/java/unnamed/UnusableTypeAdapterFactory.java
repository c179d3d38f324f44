package unnamed;

import com.google.gson.reflect.TypeToken;

public class UnusableTypeAdapterFactory implements TypeAdapterCreator {
    private UnusableTypeAdapterFactory() {
    }

    @Override
    public final ValueAdapter create(JsonConverter converter, TypeToken type) {
        // Every call throws AssertionError, so this factory must never be consulted.
        throw new AssertionError("Factory should not be used");
    }

    public UnusableTypeAdapterFactory(int unused) {
        this();
    }
}
