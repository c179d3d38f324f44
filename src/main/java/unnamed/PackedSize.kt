package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified

/** Size, boxed as PackedSize; unboxed, a size is its packed value as a Long. */
typealias PackedSize = Size

// The packed value.
val Size.packed: Long get() = packedValue

// Size == Size, on packed values (Size.equals-impl0).
fun Size.Companion.isSame(size: Long, other: Long): Boolean = Size(size) == Size(other)

fun Size.Companion.areEqual(size: Long, other: Long): Boolean = Size(size) == Size(other)

// Size.isUnspecified, on a packed value.
fun Size.Companion.isUnspecified(size: Long): Boolean = Size(size).isUnspecified
