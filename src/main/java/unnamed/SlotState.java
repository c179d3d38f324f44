/*
 * Mutable pair of an index and a payload, with plain getters.
 */
package unnamed;

public final class SlotState {
    public int index;
    public Payload payload;

    public final int getIndex() {
        return this.index;
    }

    public final Payload getPayload() {
        return this.payload;
    }
}
