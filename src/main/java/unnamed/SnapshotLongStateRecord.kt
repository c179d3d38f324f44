package unnamed

/**
 * Snapshot state record that stores a single `Long` value.
 */
class SnapshotLongStateRecord(snapshotId: Long, var value: Long) : xa8(snapshotId) {
    override fun b(id: Long): xa8 = SnapshotLongStateRecord(id, value)
    override fun a(xa: xa8) {
        // Throws ClassCastException when given a record of another type.
        val source = xa as SnapshotLongStateRecord
        value = source.value
    }
}
