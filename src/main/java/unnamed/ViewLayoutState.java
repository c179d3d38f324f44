/*
 * Plain mutable holder of container, parent, size and attached or expanded flags, with no
 * behavior.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewLayoutState {
    public ViewGroup container;
    public int height;
    public boolean isAttached;
    public boolean isExpanded;
    public ViewGroup parent;
    public int width;
}
