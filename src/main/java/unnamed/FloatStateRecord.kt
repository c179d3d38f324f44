/*
 * Holds one Float as a Compose snapshot record: assign copies the value from another
 * FloatStateRecord, and create copies it into a new record for the given or the current snapshot
 * id.
 */
package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.StateRecord

class FloatStateRecord(
    snapshotId: Long,
    value: Float
) : StateRecord(snapshotId) {
    public final var value: Float = 0.0f

    init {
        this.value = value
    }

    public override fun assign(value: StateRecord) {
        this.value = (value as FloatStateRecord).value
    }

    public override fun create(): StateRecord = create(Snapshot.current.snapshotId)

    public override fun create(snapshotId: Long): StateRecord = FloatStateRecord(snapshotId, value)
}
