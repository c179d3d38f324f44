/*
 * Helpers for a snapshot-backed observable list. mutate takes a version and the list from the
 * current record under a lock, edits a builder outside the lock, then writes the result back
 * through compareAndSetRecord. The write succeeds only if the version is unchanged, so a
 * concurrent edit makes the loop retry on fresh data.
 */
package unnamed

object SnapshotStateListUtils {
    @JvmField
    val lock = Any()

    @JvmStatic
    fun checkIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
        }
    }

    /** Stores [list] in [record] only if no other modification happened since [expectedModification]. */
    @JvmStatic
    fun compareAndSetRecord(
        record: ListRecord,
        expectedModification: Int,
        list: PersistentListValue,
        structural: Boolean,
    ): Boolean {
        val updated: Boolean
        synchronized(lock) {
            val modification = record.modification
            // The modification count acts as a version: a write succeeds only against the version
            // read before the edit, then increments it.
            if (modification == expectedModification) {
                record.list = list
                updated = true
                if (structural) {
                    record.structuralChange++
                }
                record.modification = modification + 1
            } else {
                updated = false
            }
        }
        return updated
    }

    @JvmStatic
    fun readableRecord(list: ObservableList): ListRecord {
        // Returns the record visible to the current snapshot, starting from the list's first
        // record.
        val first: ListRecord = list.firstRecord
        return SnapshotOps.readable(first, list) as ListRecord
    }

    @JvmStatic
    fun structuralChangeCount(list: ObservableList): Int {
        val first: ListRecord = list.firstRecord
        return (SnapshotOps.current(first) as ListRecord).structuralChange
    }

    /** Applies [block] to a builder of the current list, retrying until the write is not lost to a concurrent one. */
    @JvmStatic
    fun mutate(list: ObservableList, block: Function1<Any?, Any?>): Boolean {
        while (true) {
            val modification: Int
            val current: PersistentListValue?
            synchronized(lock) {
                val first: ListRecord = list.firstRecord
                val record = SnapshotOps.current(first) as ListRecord
                modification = record.modification
                current = record.list
            }
            // The builder is made outside the lock so block can run for a long time without
            // holding it; a null list makes !! throw.
            val builder = current!!.builder()
            val result = block(builder)
            val updated = builder.build()
            // If the builder produced no change, nothing is written or notified and block's result
            // is returned at once.
            if (updated != current) {
                val first: ListRecord = list.firstRecord
                val snapshot: SnapshotHandle
                val applied: Boolean
                // SnapshotOps.lock is taken first and this file's lock second inside
                // compareAndSetRecord; other code taking both locks needs the same order.
                synchronized(SnapshotOps.lock) {
                    snapshot = SnapshotOps.currentSnapshot()
                    applied = compareAndSetRecord(
                        SnapshotOps.writableRecord(first, list, snapshot) as ListRecord,
                        modification,
                        updated,
                        true,
                    )
                }
                // The write is reported even when the compare-and-set fails.
                SnapshotOps.notifyWrite(snapshot, list)
                if (!applied) {
                    // A lost race re-reads the record and runs block again, so block may run more
                    // than once.
                    continue
                }
            }
            // block must return a Boolean, otherwise this cast throws ClassCastException.
            return result as Boolean
        }
    }
}
