/*
 * Returns the shared RecordSerializer.INSTANCE as this companion's serializer.
 */
package unnamed;

public final class Companion {
    public final Serializer serializer() {
        return RecordSerializer.INSTANCE;
    }
}
