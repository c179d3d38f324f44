/*
 * Immutable path segment holding two points, x1,y1 and x2,y2, and passing 1 to PathSegment.
 * Equality and hashing are by value over all four floats.
 */
package unnamed;

public final class PathQuadTo extends PathSegment {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public PathQuadTo(float x1, float y1, float x2, float y2) {
        super(1);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PathQuadTo)) {
            return false;
        }
        PathQuadTo pathQuadTo = (PathQuadTo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, matching
        // Float.hashCode, so equal segments always hash alike.
        return Float.compare(this.x1, pathQuadTo.x1) == 0 && Float.compare(this.y1, pathQuadTo.y1) == 0 && Float.compare(this.x2, pathQuadTo.x2) == 0 && Float.compare(this.y2, pathQuadTo.y2) == 0;
    }

    @Override
    public final int hashCode() {
        // Hashes x1 first, times 31, then folds in y1 and x2, and adds y2's hash last.
        return Float.hashCode(this.y2) + ComposeHelpers.hashFloat(this.x2, ComposeHelpers.hashFloat(this.y1, Float.hashCode(this.x1) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return CodegenHelpers.appendFloatAndClose(new StringBuilder("QuadTo(x1=").append(this.x1).append(", y1=").append(this.y1).append(", x2=").append(this.x2)
                .append(", y2="), this.y2, ')');
    }
}
