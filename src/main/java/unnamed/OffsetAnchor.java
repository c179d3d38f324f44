/*
 * Bring-into-view spec that copies another spec's scroll animation once at construction. It works
 * out scroll distances that keep a target a fixed distance from one edge of the viewport, and
 * reverse chooses which edge.
 */
package unnamed;

import androidx.compose.foundation.gestures.BringIntoViewSpec;

public final class OffsetAnchor implements BringIntoViewSpec {
    public final boolean reverse;
    public final int distance;
    public final hq layout;

    public OffsetAnchor(BringIntoViewSpec scrollState, boolean reverseScrolling, int token) {
        this.reverse = reverseScrolling;
        this.distance = token;
        // Read once here, so getScrollAnimationSpec returns this stored value and never asks the
        // passed spec again.
        this.layout = scrollState.getScrollAnimationSpec();
    }

    @Override
    public final hq getScrollAnimationSpec() {
        return this.layout;
    }

    @Override
    public final float calculateScrollDistance(float currentScroll, float dragAmount, float viewportSize) {
        float absDrag = Math.abs(dragAmount);
        if (this.reverse) {
            float maxTargetScroll = viewportSize - this.distance;
            float targetScroll = maxTargetScroll;
            boolean isLargeDrag = absDrag <= viewportSize;
            // In reverse mode the target is viewportSize - distance. If absDrag fits in the
            // viewport but exceeds that, absDrag is used instead. For example, viewport 100,
            // distance 20 and absDrag 90 give a limit of 80, which is less than 90, so
            // targetScroll is 90 and the result is currentScroll + dragAmount - 90.
            if (isLargeDrag && maxTargetScroll < absDrag) {
                targetScroll = absDrag;
            }
            return currentScroll + dragAmount - targetScroll;
        }

        float f = this.distance;
        float minTargetScroll = f;
        boolean isLargeDrag = absDrag <= viewportSize;
        // When it fits but the fixed distance would push its end past the viewport, align its end with the viewport's end.
        if (isLargeDrag && viewportSize - minTargetScroll < absDrag) {
            minTargetScroll = viewportSize - absDrag;
        }
        // For example, with distance 20 and viewport 100, absDrag 30 gives currentScroll - 20.
        // absDrag 90 exceeds 80, so the target becomes 10 and the result is currentScroll - 10.
        // absDrag 120 does not fit, so the fixed 20 is kept.
        return currentScroll - minTargetScroll;
    }
}
