/*
 * Tracks one lane of a StaggeredGridLayoutManager as an ordered list of its views, plus lazily
 * cached start and end lines. getStartLine and getEndLine compute the cache from the first and
 * last view through layoutManager.r, and clear resets it. The visibility and focus searches scan
 * the list in a direction that flips when layoutManager.w is set.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

public final class Span {
    /**
     * Sentinel marking cachedStart or cachedEnd as not yet computed.
     */
    private static final int INVALID_LINE = Integer.MIN_VALUE;
    public int cachedEnd;
    public int cachedStart;
    public final int laneIndex;
    public int offset;
    public final StaggeredGridLayoutManager layoutManager;
    public final ArrayList<View> views;

    public Span(StaggeredGridLayoutManager layoutManager, int laneIndex) {
        this.layoutManager = layoutManager;
        this.views = new ArrayList<>();
        this.cachedStart = INVALID_LINE;
        this.cachedEnd = INVALID_LINE;
        this.offset = 0;
        this.laneIndex = laneIndex;
    }

    /**
     * Requires a non-empty views list, and getEndLine checks that before calling it. The cached
     * end is r.b of the view, the same measure findVisiblePosition uses as viewEnd.
     */
    public final void cacheEnd() {
        View view = (View) ListUtils.getFromEnd(this.views, 1);
        SpanLayoutParams lp = (SpanLayoutParams)view.getLayoutParams();
        this.cachedEnd = this.layoutManager.r.b(view);

        // Throws NullPointerException if the view has no layout params.
        lp.getClass();
    }

    public final void clear() {
        this.views.clear();
        this.cachedStart = INVALID_LINE;
        this.cachedEnd = INVALID_LINE;
        this.offset = 0;
    }

    public final int findFirstVisiblePosition() {
        // With w unset, the scan runs upward from index 0; with w set, it runs down from the last
        // index. An empty list yields -1 either way.
        return this.layoutManager.w ? this.findVisiblePosition(this.views.size() - 1, -1) : this.findVisiblePosition(0, this.views.size());
    }

    public final int findLastVisiblePosition() {
        return this.layoutManager.w ? this.findVisiblePosition(0, this.views.size()) : this.findVisiblePosition(this.views.size() - 1, -1);
    }

    // Returns the position of the first view that overlaps the bounds but is not fully inside them, or -1.
    public final int findVisiblePosition(int start, int end) {
        StaggeredGridLayoutManager layoutManager = this.layoutManager;
        int boundsStart = layoutManager.r.k();
        int boundsEnd = layoutManager.r.g();
        int step = end > start ? 1 : -1;
        for (int i = start; i != end; i += step) {
            View candidateView = this.views.get(i);
            int viewStart = layoutManager.r.e(candidateView);
            int viewEnd = layoutManager.r.b(candidateView);
            boolean startsBeforeEnd = viewStart <= boundsEnd;
            boolean endsAfterStart = viewEnd >= boundsStart;
            // Example with bounds 0..100: a view at 90..150 overlaps and sticks out, so it is
            // returned; one at 10..50 lies fully inside and is skipped; one at 120..180 fails
            // startsBeforeEnd.
            if (startsBeforeEnd && endsAfterStart && (viewStart < boundsStart || viewEnd > boundsEnd)) {
                return androidx.recyclerview.widget.e.E(candidateView);
            }
        }
        return -1;
    }

    public final int getEndLine(int defaultValue) {
        if (this.cachedEnd != INVALID_LINE) {
            return this.cachedEnd;
        }
        // An empty lane returns the caller's default without caching it, so a later call made once
        // views exist still computes the line.
        if (this.views.size() == 0) {
            return defaultValue;
        }
        cacheEnd();
        return this.cachedEnd;
    }

    /**
     * Returns the farthest view in an unbroken run of focusable views, scanning from the list
     * start when direction is -1 and from the end otherwise. The scan stops at the first
     * non-focusable view or the first whose e.E value reaches fromIndex, giving null if the first
     * view stops it. Example: direction -1, w unset, e.E values 3,5,7, all focusable, fromIndex 6:
     * 3 and 5 are kept and 7 stops the scan, so the view at 5 is returned.
     */
    public final View findVisibleView(int fromIndex, int direction) {
        StaggeredGridLayoutManager layoutManager = this.layoutManager;
        View resultView = null;
        if (direction == -1) {
            int size = this.views.size();
            for (int i = 0; i < size; i++) {
                View candidateView = this.views.get(i);
                if ((layoutManager.w && androidx.recyclerview.widget.e.E(candidateView) <= fromIndex) || (!layoutManager.w && androidx.recyclerview.widget.e.E(candidateView) >= fromIndex)) {
                    break;
                }
                if (candidateView.hasFocusable()) {
                    resultView = candidateView;
                } else {
                    break;
                }
            }
            return resultView;
        }
        for (int i = this.views.size() - 1; i >= 0; i--) {
            View candidateView = this.views.get(i);
            if ((layoutManager.w && androidx.recyclerview.widget.e.E(candidateView) >= fromIndex) || (!layoutManager.w && androidx.recyclerview.widget.e.E(candidateView) <= fromIndex)) {
                break;
            }
            if (candidateView.hasFocusable()) {
                resultView = candidateView;
            } else {
                break;
            }
        }
        return resultView;
    }

    public final int getStartLine(int defaultValue) {
        if (this.cachedStart != INVALID_LINE) {
            return this.cachedStart;
        }
        if (this.views.size() == 0) {
            return defaultValue;
        }
        View view = this.views.get(0);
        SpanLayoutParams lp = (SpanLayoutParams)view.getLayoutParams();
        this.cachedStart = this.layoutManager.r.e(view);

        lp.getClass();
        return this.cachedStart;
    }
}
