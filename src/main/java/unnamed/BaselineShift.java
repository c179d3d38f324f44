/*
 * Immutable value holding one float multiplier, with equality, hashing and text form all based on
 * that float.
 */
package unnamed;

public final class BaselineShift {
    public final float multiplier;

    public BaselineShift(float multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public final boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and tells 0.0F from -0.0F, unlike ==, so
        // equality matches Float.hashCode below.
        if (other instanceof BaselineShift && Float.compare(this.multiplier, ((BaselineShift) other).multiplier) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.multiplier);
    }

    @Override
    public final String toString() {
        return "BaselineShift(multiplier=" + this.multiplier + ")";
    }
}
