/*
 * NestedScrollingParent2 plus an onNestedScroll overload that also receives a consumed array.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewGroupLayout extends androidx.core.view.NestedScrollingParent2 {
    void onNestedScroll(ViewGroup viewGroup, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
