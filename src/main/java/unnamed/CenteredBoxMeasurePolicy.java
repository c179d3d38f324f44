/*
 * Measures a single child and, while a positive minimum size from a composition local applies,
 * grows the layout to at least that size on both axes. It also records offsets that center the
 * child, and these go into a lazily created map that is handed to layout together with a
 * PlacementBlock.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode;

public final class CenteredBoxMeasurePolicy extends BaseModifierNode implements CompositionLocalConsumerModifierNode, DrawModifierNode {
    /**
     * Created on the first enforced pass with room for the two center keys, then reused on later
     * passes.
     */
    public LinkedHashMap placementOffsets;

    @Override
    public final MeasureResult measure(LayoutScope layoutScope, Measurable measureScope, long j) {
        float fD = ((DpComparator) BackdropCache.getLocalValue(this, CenterKeys.MIN_SIZE)).value;
        float zero = 0;
        // A negative minimum becomes 0, which turns enforcement off below. NaN passes through
        // unchanged.
        float fCoerceAtLeast = RangesKt.coerceAtLeast(fD, zero);
        Placeable placeableMeasure = measureScope.measure(j);
        // The minimum size is only enforced while attached and when it is a positive value
        boolean enforce = isAttached && !Float.isNaN(fCoerceAtLeast) && DpComparator.compare(fCoerceAtLeast, zero) > 0;
        int iRoundToPx;
        // NaN cannot be rounded to pixels, so it maps to 0 px.
        if (!Float.isNaN(fCoerceAtLeast)) {
            iRoundToPx = layoutScope.roundToPx(fCoerceAtLeast);
        } else {
            iRoundToPx = 0;
        }
        // Each axis takes the larger of the child size and the minimum. A 48 px minimum with a 30
        // px wide child gives a width of 48.
        int iMax = enforce ? Math.max(placeableMeasure.getWidth(), iRoundToPx) : placeableMeasure.getWidth();
        int iMax2 = enforce ? Math.max(placeableMeasure.getHeight(), iRoundToPx) : placeableMeasure.getHeight();
        if (enforce) {
            LinkedHashMap linkedHashMap = this.placementOffsets;
            if (linkedHashMap == null) {
                linkedHashMap = new LinkedHashMap(2);
                this.placementOffsets = linkedHashMap;
            }
            // Each offset is half the leftover space, rounded and clamped at 0. A 48 px minimum
            // with a 30 px child gives 9, while a 60 px child gives -6, which is stored as 0.
            linkedHashMap.put(CenterKeys.CENTER_X, RangesKt.coerceAtLeast(Math.round((iRoundToPx - placeableMeasure.getWidth()) / 2.0f), 0));
            linkedHashMap.put(CenterKeys.CENTER_Y, RangesKt.coerceAtLeast(Math.round((iRoundToPx - placeableMeasure.getHeight()) / 2.0f), 0));
        }
        Map offsets = this.placementOffsets;
        return layoutScope.layout(iMax, iMax2, offsets == null ? MapsKt.emptyMap() : offsets, new PlacementBlock(iMax, placeableMeasure, iMax2));
    }
}
