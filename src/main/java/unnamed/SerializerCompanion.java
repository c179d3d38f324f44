package unnamed;

public final class SerializerCompanion {
    /**
     * Always returns the same SerializerObject.INSTANCE.
     */
    public final Serializer serializer() {
        return SerializerObject.INSTANCE;
    }
}
