package unnamed

/**
 * Snapshot state record that stores a single `Long` value.
 */
class SnapshotLongStateRecord(private val recordId: Long, var value: Long) : xa8(recordId) {
    override fun create(): xa8 = SnapshotLongStateRecord(recordId, value)
    override fun create(snapshotId: Long): xa8 = SnapshotLongStateRecord(snapshotId, value)
    override fun assign(xa: xa8) {
        // Throws ClassCastException when given a record of another type.
        val source = xa as SnapshotLongStateRecord
        value = source.value
    }
}
