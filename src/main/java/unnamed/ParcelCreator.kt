/*
 * Rebuilds holder values from a Parcel, and type picks the class. Type 0 gives
 * ParcelableIntHolder, 1 gives SavedParcelState, 2 gives ParcelableFloatState and 3 gives
 * ParcelableIntState. Any other value gives ParcelableLongState. newArray follows the same
 * mapping, so each creator returns arrays of the class it builds.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

/** Parcelable creator shared by several value holders; [type] selects which one is built. */
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (type) {
        0 -> ParcelableIntHolder(parcel.readInt())
        1 -> SavedParcelState(parcel)
        2 -> ParcelableFloatState(parcel.readFloat())
        3 -> ParcelableIntState(parcel.readInt())
        else -> ParcelableLongState(parcel.readLong())
    }

    /**
     * The cast is needed because arrayOfNulls returns an array typed by its element class; storing
     * another type in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (type) {
        0 -> arrayOfNulls<ParcelableIntHolder>(size)
        1 -> arrayOfNulls<SavedParcelState>(size)
        2 -> arrayOfNulls<ParcelableFloatState>(size)
        3 -> arrayOfNulls<ParcelableIntState>(size)
        else -> arrayOfNulls<ParcelableLongState>(size)
    } as Array<Any?>
}
