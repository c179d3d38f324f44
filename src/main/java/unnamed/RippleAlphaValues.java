/*
 * Fixed ripple alpha set with no fields: any two instances are equal, and hashCode and toString
 * are built from the same four constants.
 */
package unnamed;

public final class RippleAlphaValues {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RippleAlphaValues)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Constant hash that folds the four alphas with multiplier 31, so it stays consistent with
        // equals.
        return Float.hashCode(0.1f) + (Float.hashCode(0.08f) + (Float.hashCode(0.1f) + Float.hashCode(0.16f) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "RippleAlpha(draggedAlpha=0.16, focusedAlpha=0.1, hoveredAlpha=0.08, pressedAlpha=0.1)";
    }
}
