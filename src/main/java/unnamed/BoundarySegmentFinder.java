/*
 * Adapts a BoundaryFinder to Android's SegmentFinder: each of the four boundary queries passes its
 * offset straight to the matching BoundaryFinder method and returns that result unchanged,
 * including any end-of-text value the finder gives.
 */
package unnamed;

import android.text.SegmentFinder;

public final class BoundarySegmentFinder extends SegmentFinder {
    public final BoundaryFinder boundaries;

    public BoundarySegmentFinder(BoundaryFinder boundaries) {
        this.boundaries = boundaries;
    }

    public int nextEndBoundary(int start) {
        return boundaries.nextEnd(start);
    }

    public int nextStartBoundary(int start) {
        return boundaries.nextStart(start);
    }

    public int previousEndBoundary(int start) {
        return boundaries.previousEnd(start);
    }

    public int previousStartBoundary(int start) {
        return boundaries.previousStart(start);
    }
}
