/*
 * Record that pairs a fixed RecomposeScope, held in count, with a mutable spans integer and a
 * mutable data object.
 */
package unnamed;

public final class SlotRecord {
    public final androidx.compose.runtime.RecomposeScope count;
    public int spans;
    public Object data;

    public SlotRecord(androidx.compose.runtime.RecomposeScope recomposeScope, int spanCount, Object data) {
        this.count = recomposeScope;
        this.spans = spanCount;
        this.data = data;
    }
}
