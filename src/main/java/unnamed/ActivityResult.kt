/*
 * Carries an activity result code and an optional Intent across a Parcel, with CREATOR as the
 * reading side.
 */
package unnamed

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

public class ActivityResult public constructor(
    public val resultCode: Int,
    public val data: Intent?,
) : Parcelable {
    public override fun describeContents(): Int = 0

    public override fun toString(): String = "ActivityResult{" +
            "resultCode=${AccountComposables.resultCodeName(resultCode)}, data=$data}"

    public override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(resultCode)
        // Writes 1 before an Intent or 0 for none, so a reader has to consume the code, then the
        // flag, then the Intent, in this order.
        dest.writeInt(if (data == null) 0 else 1)
        data?.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<ActivityResult> = ParcelCreator(0)
    }
}
