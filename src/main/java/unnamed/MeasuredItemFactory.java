/*
 * Creates MeasuredItem instances for a lazy grid. The constructor captures the item provider,
 * measure scope, grid measure state, and fixed paging and constraint values. measureItem combines
 * these with per-call index, constraints and line data. It measures the item's content through the
 * inherited measure and takes the cross-axis size from whichever constraint dimension is fixed.
 */
package unnamed;

import java.util.List;

public final class MeasuredItemFactory extends MeasureFactoryBase {
    public final LazyMeasureScope density;
    public final GridMeasureState spacing;
    public final int pageSize;
    public final int pageLimit;
    public final long constraints;
    public final GridItemProvider itemsProvider;
    /**
     * Holds the same LazyMeasureScope object as density; both fields are set from one constructor
     * argument.
     */
    public final LazyMeasureScope measurables;
    public final int crossAxisCount;

    public MeasuredItemFactory(GridItemProvider gridItemProvider, LazyMeasureScope density, int crossAxisCount, GridMeasureState gridMeasureState, int pageSize, int pageLimit, long constraints) {
        super(2);
        this.density = density;
        this.spacing = gridMeasureState;
        this.pageSize = pageSize;
        this.pageLimit = pageLimit;
        this.constraints = constraints;
        this.itemsProvider = gridItemProvider;
        this.measurables = density;
        this.crossAxisCount = crossAxisCount;
    }

    public final MeasuredItem measureItem(int itemIndex, long sizeConstraints, int startLine, int ex, int length) {
        GridItemProvider rowPlaceables = this.itemsProvider;
        Object key = rowPlaceables.getKey(itemIndex);
        Object contentType = rowPlaceables.intervals.getContentType(itemIndex);
        List placeables = measure(measurables, itemIndex, sizeConstraints);
        int crossAxisSize;
        // Width is used when it is fixed. Otherwise the constraints are expected to fix the
        // height, and ErrorReporter.report is called when they do not.
        if (ConstraintChecks.hasFixedWidth(sizeConstraints)) {
            crossAxisSize = ConstraintChecks.fixedWidth(sizeConstraints);
        } else {
            if (!ConstraintChecks.hasFixedHeight(sizeConstraints)) {
                ErrorReporter.report("does not have fixed height");
            }
            crossAxisSize = ConstraintChecks.fixedHeight(sizeConstraints);
        }
        Direction layoutDirection = this.density.layoutScope.getLayoutDirection();
        SlotLayout slots = this.spacing.slots;
        int pageLimit = this.pageLimit;
        long constraints = this.constraints;
        int pageSize = this.pageSize;
        // The stored page and constraint values are passed through unchanged alongside the
        // per-call arguments.
        return new MeasuredItem(itemIndex, key, crossAxisSize, length, layoutDirection, pageSize, pageLimit, placeables, constraints, contentType, slots, sizeConstraints, startLine, ex);
    }
}
