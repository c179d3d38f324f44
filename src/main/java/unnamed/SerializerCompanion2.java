/*
 * Hands out the single shared SimklPlaybackOverrideSerializer instance as a TypeSerializer.
 */
package unnamed;

public final class SerializerCompanion2 {
    public final TypeSerializer serializer() {
        return SimklPlaybackOverrideSerializer.instance;
    }
}
