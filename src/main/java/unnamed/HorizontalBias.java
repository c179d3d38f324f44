/*
 * Horizontal alignment that places content at a float bias within the free space, with equality,
 * hashing and text form all based on that bias.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public final class HorizontalBias implements androidx.compose.ui.Alignment.Horizontal {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    @Override
    public final int align(int start, int end, LayoutDirection layoutDirection) {
        float halfSpace = (end - start) / 2.0F;
        // Bias -1 gives 0, bias 0 gives the midpoint and bias 1 gives the full span. For example,
        // start 0, end 100 and bias 0.5 give halfSpace 50 and round(1.5 * 50) = 75. The layout
        // direction is not read, so the result is the same for right-to-left.
        return Math.round((1 + this.bias) * halfSpace);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HorizontalBias)) {
            return false;
        }
        return Float.compare(this.bias, ((HorizontalBias)other).bias) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.bias);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Horizontal(bias=");
        sb.append(this.bias);
        sb.append(')');
        return sb.toString();
    }
}
