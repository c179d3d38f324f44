/*
 * Maps values between two parallel tables by delegating to ScaleInterpolator, passing the tables
 * in one order for sp-to-dp and in the swapped order for dp-to-sp.
 */
package unnamed

import java.util.Arrays

/**
 * Converts values between the [fromSpValues] and [toDpValues] tables.
 */
class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray,
) : FontScaleMapper {

    /**
     * Rejects tables of unequal or zero length, so every converter holds at least one matching
     * pair of entries.
     */
    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    override fun convertDpToSp(value: Float): Float =
        ScaleInterpolator.interpolate(value, toDpValues, fromSpValues)

    override fun convertSpToDp(value: Float): Float =
        ScaleInterpolator.interpolate(value, fromSpValues, toDpValues)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverter) {
            return false
        }
        // Equality and the hash use array contents, not array identity, so two converters built
        // from separate but equal arrays are equal.
        return Arrays.equals(fromSpValues, other.fromSpValues) &&
            Arrays.equals(toDpValues, other.toDpValues)
    }

    override fun hashCode(): Int {
        var hash = 31 * Arrays.hashCode(fromSpValues)
        hash += Arrays.hashCode(toDpValues)
        return hash
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${Arrays.toString(fromSpValues)}" +
            ", toDpValues=${Arrays.toString(toDpValues)}}"
    }
}
