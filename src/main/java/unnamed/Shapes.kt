/*
 * Holds eight shape values read from ar7 fields at construction: five b67 and three rd1. It gives
 * the type field-wise equality, a matching hash and a readable string. Every instance reads the
 * same ar7 fields, so two instances compare equal unless those fields changed between
 * constructions. The companion adds a circle shape and a rounded-corner factory.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Intrinsics

class Shapes {
    val extraSmall: b67 = ar7.a
    val small: b67 = ar7.b
    val medium: b67 = ar7.c
    val large: b67 = ar7.d
    val extraLarge: b67 = ar7.f
    val largeIncreased: rd1 = ar7.e
    val extralargeIncreased: rd1 = ar7.g
    val extraExtraLarge: rd1 = ar7.h

    /**
     * Checks identity first, then compares each of the eight fields with Intrinsics.areEqual,
     * which treats two nulls as equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
            (other is Shapes &&
                Intrinsics.areEqual(extraSmall, other.extraSmall) &&
                Intrinsics.areEqual(small, other.small) &&
                Intrinsics.areEqual(medium, other.medium) &&
                Intrinsics.areEqual(large, other.large) &&
                Intrinsics.areEqual(extraLarge, other.extraLarge) &&
                Intrinsics.areEqual(largeIncreased, other.largeIncreased) &&
                Intrinsics.areEqual(extralargeIncreased, other.extralargeIncreased) &&
                Intrinsics.areEqual(extraExtraLarge, other.extraExtraLarge))

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31, so equal instances hash alike.
        // For example, two fields hashing to 1 and 2 give 1 * 31 + 2 = 33.
        var result = extraSmall.hashCode()
        result = small.hashCode() + (result * 31)
        result = medium.hashCode() + (result * 31)
        result = large.hashCode() + (result * 31)
        result = extraLarge.hashCode() + (result * 31)
        result = largeIncreased.hashCode() + (result * 31)
        result = extralargeIncreased.hashCode() + (result * 31)
        return extraExtraLarge.hashCode() + (result * 31)
    }

    /**
     * Lists largeIncreased before extraLarge, so the printed order differs from the declaration
     * order.
     */
    override fun toString(): String =
        "Shapes(" +
            "extraSmall=" + extraSmall + ", " +
            "small=" + small + ", " +
            "medium=" + medium + ", " +
            "large=" + large + ", " +
            "largeIncreased=" + largeIncreased + ", " +
            "extraLarge=" + extraLarge + ", " +
            "extralargeIncreased=" + extralargeIncreased + ", " +
            "extraExtraLarge=" + extraExtraLarge + ")"

    companion object {
        /**
         * Returns Compose's shared CircleShape, a RoundedCornerShape with 50 percent corners, on
         * every access.
         */
        val CIRCLE: RoundedCornerShape get() = CircleShape

        /**
         * radius is taken as dp and applied to all four corners, so rounded(8f) gives 8.dp
         * corners.
         */
        fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(Dp(radius))
    }
}
