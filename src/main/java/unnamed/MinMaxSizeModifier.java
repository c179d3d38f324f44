/*
 * Layout node that enforces a minimum width and height on its one child; NaN in minWidth or
 * minHeight means no minimum on that axis. Each intrinsic query returns the child's intrinsic size
 * raised to the rounded minimum. measure raises the child's lower constraint to the minimum only
 * when the incoming minimum is zero, and never beyond the incoming maximum.
 */
package unnamed;

public final class MinMaxSizeModifier extends ModifierNodeBase implements MeasuringNode {
    /**
     * Converted to pixels by the scope's roundToPx; NaN turns off the minimum on that axis.
     */
    public float minWidth;
    public float minHeight;

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, MeasurableItem measurable, int width) {
        // Example: the child reports 30 and minHeight rounds to 48, so 48 is returned; if the
        // child reports 60, 60 is kept.
        int intrinsic = measurable.minIntrinsicHeight(width);
        int lowerBound;
        if (!Float.isNaN(minHeight)) {
            lowerBound = scope.roundToPx(minHeight);
        } else {
            lowerBound = 0;
        }
        if (intrinsic < lowerBound) {
            return lowerBound;
        }
        return intrinsic;
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, MeasurableItem measurable, int height) {
        int intrinsic = measurable.minIntrinsicWidth(height);
        int lowerBound;
        if (!Float.isNaN(minWidth)) {
            lowerBound = scope.roundToPx(minWidth);
        } else {
            lowerBound = 0;
        }
        if (intrinsic < lowerBound) {
            return lowerBound;
        }
        return intrinsic;
    }

    // Applies the minimum size only where the incoming constraints leave the minimum at zero.
    @Override
    public final MeasureOutcome measure(MeasuringScope scope, MeasurableItem measurable, long constraints) {
        boolean noMinWidth = Float.isNaN(minWidth);
        int clampedHeight = 0;
        int width;
        // Example: constraints with min 0 and max 200, and minWidth rounding to 250. requested
        // exceeds the max, so width stays 200; with 120 it becomes 120. A negative rounding is
        // raised to 0 first.
        if (!noMinWidth && ConstraintValues.minWidth(constraints) == 0) {
            int requested = scope.roundToPx(minWidth);
            width = ConstraintValues.maxWidth(constraints);
            if (requested < 0) {
                requested = 0;
            }
            if (requested <= width) {
                width = requested;
            }
        } else {
            width = ConstraintValues.minWidth(constraints);
        }
        // The upper bounds pass through unchanged, so the child never grows past the parent's
        // limits.
        int maxWidth = ConstraintValues.maxWidth(constraints);
        int height;
        if (!Float.isNaN(minHeight) && ConstraintValues.minHeight(constraints) == 0) {
            int requested = scope.roundToPx(minHeight);
            height = ConstraintValues.maxHeight(constraints);
            // clampedHeight starts at 0, so a negative rounded minHeight leaves the floor at 0, as
            // in the width branch.
            if (requested >= 0) {
                clampedHeight = requested;
            }
            if (clampedHeight <= height) {
                height = clampedHeight;
            }
        } else {
            height = ConstraintValues.minHeight(constraints);
        }
        PlacedItem placed = measurable.measure(
                ConstraintFactory.create(width, maxWidth, height, ConstraintValues.maxHeight(constraints)));
        // The node takes the child's measured size as its own and places the child through
        // PlaceAction.
        return MeasuringScope.layout(scope, placed.width, placed.height, new PlaceAction(placed, 11));
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, MeasurableItem measurable, int height) {
        // Max intrinsics use the same floor as min intrinsics; no upper cap is applied.
        int intrinsic = measurable.maxIntrinsicWidth(height);
        int lowerBound;
        if (!Float.isNaN(minWidth)) {
            lowerBound = scope.roundToPx(minWidth);
        } else {
            lowerBound = 0;
        }
        if (intrinsic < lowerBound) {
            return lowerBound;
        }
        return intrinsic;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, MeasurableItem measurable, int width) {
        int intrinsic = measurable.maxIntrinsicHeight(width);
        int lowerBound;
        if (!Float.isNaN(minHeight)) {
            lowerBound = scope.roundToPx(minHeight);
        } else {
            lowerBound = 0;
        }
        if (intrinsic < lowerBound) {
            return lowerBound;
        }
        return intrinsic;
    }
}
