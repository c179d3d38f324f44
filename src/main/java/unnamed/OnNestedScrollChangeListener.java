/*
 * Callback that receives a NestedScrollView along with its new and previous scroll coordinates.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public interface OnNestedScrollChangeListener {
    void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY);
}
