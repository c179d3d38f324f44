package unnamed;

public final class SortStateCompanion {
    /**
     * Always returns the same SortStateSerializer.INSTANCE.
     */
    public final Serializer serializer() {
        return SortStateSerializer.INSTANCE;
    }
}
