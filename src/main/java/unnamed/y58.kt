/*
 * Holds one Int per snapshot record: assign copies c from another record, and create makes records
 * carrying c, defaulting to the current snapshot's id.
 */
package unnamed

class y58(
    snapshotId: Long,
    @JvmField var c: Int,
) : xa8(snapshotId) {
    override fun assign(record: xa8) {
        this.c = (record as y58).c
    }

    override fun create(snapshotId: Long): xa8 =
        y58(snapshotId, c)

    override fun create(): xa8 = create(androidx.compose.runtime.snapshots.Snapshot.current.snapshotId)
}
