/*
 * Snapshot-aware mutable float state that can also be written to a Parcel. The value lives in a
 * chain of FloatStateRecord headed by next. Reads resolve the record visible to the current
 * snapshot through Snapshots.readable. Writes take an overwritable record under Snapshots.lock and
 * then report the write. The snapshot system calls prependStateRecord, firstStateRecord and
 * mergeRecords to maintain the chain and settle conflicting writes.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.snapshots.StateObject

class MutableFloatStateImpl(
    value: Float,
) : StateObjectBase(), Parcelable, StateObject, MutableValueState<Any?>, SnapshotPolicyHolder {

    // Head of this state's record chain
    @JvmField
    var next: FloatStateRecord

    init {
        val snapshot = Snapshots.currentSnapshot()
        // The first record is stamped with the id of the snapshot active at construction.
        val record = FloatStateRecord(snapshot.snapshotId(), value)
        // Outside the root snapshot a base record is chained for other snapshots to read
        if (snapshot !is RootSnapshot) {
            record.next = FloatStateRecord(1, value)
        }
        next = record
    }

    override fun prependStateRecord(value: StateRecord) {
        next = value as FloatStateRecord
    }

    override fun firstStateRecord(): StateRecord {
        return next
    }

    /**
     * A conflicting write is accepted only when both sides ended on the same value. Current 1.5
     * and applied 1.5 keep current; 1.5 against 2.0 returns null, leaving the conflict unresolved.
     */
    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord,
    ): StateRecord? {
        val currentRecord = current as FloatStateRecord
        val appliedRecord = applied as FloatStateRecord
        if (currentRecord.value == appliedRecord.value) {
            return current
        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getPolicy(): MutationPolicy {
        StatePolicies.structuralPolicy()
        return ComposeConstants.STRUCTURAL_POLICY
    }

    /**
     * Boxes floatValue, so generic callers see a Float.
     */
    override fun getValue(): Any? {
        return floatValue
    }

    var floatValue: Float
        get() = (Snapshots.readable(next, this) as FloatStateRecord).value
        set(value) {
            val current = Snapshots.current(next) as FloatStateRecord
            // Writing the value that is already visible does nothing: no record is touched and no
            // write is reported.
            if (current.value == value) return
            val first = next
            // The record is chosen and written while the lock is held. The active snapshot is
            // returned out of the block, so the notification runs after the lock is released.
            val snapshot = synchronized(Snapshots.lock) {
                val active = Snapshots.currentSnapshot()
                (Snapshots.overwritableRecord(first, this, active, current) as FloatStateRecord).value = value
                active
            }
            Snapshots.notifyWrite(snapshot, this)
        }

    override fun setValue(value: Any?) {
        // Any Number is accepted and converted: Int 3 becomes 3.0f. A non-Number throws.
        floatValue = (value as Number).toFloat()
    }

    override fun toString(): String {
        return "MutableFloatState(value=" + (Snapshots.current(next) as FloatStateRecord).value + ")@" + hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the float value is written, read through the current snapshot.
        parcel.writeFloat(floatValue)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MutableFloatStateImpl> =
            IndexedParcelCreator(2) as Parcelable.Creator<MutableFloatStateImpl>
    }
}
