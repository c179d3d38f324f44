/*
 * Immutable wrapper around an int value with value-based equality. Two instances are equal exactly
 * when their values match, and hashCode is derived from that same int, so equal instances always
 * hash alike.
 */
package unnamed;

public final class PrimaryDirectionalMotionAxis {
    public final int value;

    public PrimaryDirectionalMotionAxis(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PrimaryDirectionalMotionAxis) {
            int other = ((PrimaryDirectionalMotionAxis) obj).value;
            if (this.value == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "IndirectPointerEventPrimaryDirectionalMotionAxis(value=" + this.value + ')';
    }
}
