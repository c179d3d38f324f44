package unnamed

import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable

typealias hs9 = VersionedParcelable

// The parcelable that a ParcelImpl carries.
val ParcelImpl.c: VersionedParcelable get() = getVersionedParcel()
