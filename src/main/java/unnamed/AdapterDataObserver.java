/*
 * Keeps a PopupListWindow in step with its adapter. A data change re-runs show() only while the
 * popup is visible, so a hidden popup stays hidden, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

public final class AdapterDataObserver extends DataSetObserver {
    public final PopupListWindow popup;

    public AdapterDataObserver(PopupListWindow popupList) {
        this.popup = popupList;
    }

    @Override
    public final void onChanged() {
        PopupListWindow popupList = this.popup;
        if (popupList.popupWindow.isShowing()) {
            popupList.show();
        }
    }

    @Override
    public final void onInvalidated() {
        this.popup.dismiss();
    }
}
