package unnamed

/**
 * Snapshot state record that stores a single `Long` value.
 */
class SnapshotLongStateRecord(snapshotId: Long, var value: Long) : xa8(snapshotId) {
    override fun create(): xa8 = create(androidx.compose.runtime.snapshots.Snapshot.current.snapshotId)
    override fun create(snapshotId: Long): xa8 = SnapshotLongStateRecord(snapshotId, value)
    override fun assign(xa: xa8) {
        // Throws ClassCastException when given a record of another type.
        val source = xa as SnapshotLongStateRecord
        value = source.value
    }
}
