/*
 * Immutable path segment holding two relative offsets, (dx1, dy1) and (dx2, dy2). It has value
 * equality, a matching hash and a labelled string form.
 */
package unnamed;

public final class RelativeCubicCurve extends PathSegment {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeCubicCurve(float f, float f2, float f3, float f4) {
        super(2);
        this.dx1 = f;
        this.dy1 = f2;
        this.dx2 = f3;
        this.dy2 = f4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeCubicCurve)) {
            return false;
        }
        RelativeCubicCurve relativeCubicCurve = (RelativeCubicCurve) obj;
        // Using Float.compare rather than == makes NaN equal to itself and keeps 0.0 and -0.0
        // apart. This matches Float.hashCode, so equal segments always hash alike.
        if (Float.compare(this.dx1, relativeCubicCurve.dx1) != 0 || Float.compare(this.dy1, relativeCubicCurve.dy1) != 0 || Float.compare(this.dx2, relativeCubicCurve.dx2) != 0 || Float.compare(this.dy2, relativeCubicCurve.dy2) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the four field hashes with multiplier 31 in the order dx1, dy1, dx2, dy2, so
        // swapping two coordinates usually changes the hash.
        return Float.hashCode(this.dy2) + (Float.hashCode(this.dx2) + (Float.hashCode(this.dy1) + Float.hashCode(this.dx1) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RelativeReflectiveCurveTo(dx1=");
        sb.append(this.dx1);
        sb.append(", dy1=");
        sb.append(this.dy1);
        sb.append(", dx2=");
        sb.append(this.dx2);
        sb.append(", dy2=");
        return sb.append(this.dy2).append(')').toString();
    }
}
