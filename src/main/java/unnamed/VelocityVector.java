package unnamed;

/**
 * A velocity in pixels per second.
 *
 * Packed as a long: upper 32 bits = X velocity, lower 32 bits = Y velocity.
 */
public final class VelocityVector {
    /**
     * Upper 32 bits hold X's float bits and lower 32 bits hold Y's. For example, x=1f and y=-1f
     * pack to 0x3F800000BF800000.
     */
    public final long packed;

    public VelocityVector(long packed) {
        this.packed = packed;
    }

    /** Returns a copy of the packed velocity; bit 0 of the mask keeps the old X, bit 1 keeps the old Y. */
    public static long copy(long packed, float x, float y, int mask) {
        float newX = (mask & 1) != 0 ? Float.intBitsToFloat((int) (packed >> 32)) : x;
        float newY = (mask & 2) != 0 ? Float.intBitsToFloat((int) (packed & 0xffffffffL)) : y;
        // Y is masked to 32 bits so that its int sign extension cannot overwrite the X half.
        return (long) Float.floatToRawIntBits(newX) << 32 | Float.floatToRawIntBits(newY) & 0xffffffffL;
    }

    /** X velocity in pixels/second. */
    public static final float getX(long packed) {
        // The int cast drops the sign-extended high bits left by >>, leaving exactly X's bits.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    /** Y velocity in pixels/second. */
    public static final float getY(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xffffffffL));
    }

    /**
     * Subtracts each axis separately, with float rounding.
     */
    public static final long minus(long packed, long other) {
        float x = Float.intBitsToFloat((int) (packed >> 32)) - Float.intBitsToFloat((int) (other >> 32));
        float y = Float.intBitsToFloat((int) (packed & 0xffffffffL)) - Float.intBitsToFloat((int) (other & 0xffffffffL));
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Adds each axis separately and packs the result the same way as copy.
     */
    public static final long plus(long packed, long other) {
        float ownX = Float.intBitsToFloat((int) (packed >> 32));
        float x = Float.intBitsToFloat((int) (other >> 32)) + ownX;
        float ownY = Float.intBitsToFloat((int) (packed & 0xffffffffL));
        float y = Float.intBitsToFloat((int) (other & 0xffffffffL)) + ownY;
        long xBits = Float.floatToRawIntBits(x);
        return Float.floatToRawIntBits(y) & 0xffffffffL | xBits << 32;
    }

    /** Returns a readable velocity string. */
    public static String format(long packed) {
        return "(" + getX(packed) + ", " + getY(packed) + ") px/sec";
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof VelocityVector) {
            long other = ((VelocityVector) o).packed;
            // Compares raw bits, so 0.0f and -0.0f are unequal, while identical NaN bit patterns
            // are equal.
            if (this.packed == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public final String toString() {
        return format(packed);
    }
}
