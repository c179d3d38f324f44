/*
 * Transition listener that, when a transition ends, hides its view and makes each overlay view
 * visible; pause, resume and start do nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class VisibilityRestoreListener implements ViewTransitionListener {
    public final ArrayList mOverlayViews;
    public final View mView;

    public VisibilityRestoreListener(ArrayList arrayList, View view) {
        this.mView = view;
        this.mOverlayViews = arrayList;
    }

    @Override
    public final void onTransitionCancel(ViewTransition transition) {
        // Cancel removes this listener and adds it again without touching any visibility, so only
        // the end callback changes views.
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override
    public final void onTransitionEnd(ViewTransition transition) {
        transition.removeListener(this);
        // 8 is View.GONE and 0 is View.VISIBLE, so the main view leaves the layout while every
        // overlay view is made visible.
        this.mView.setVisibility(8);
        ArrayList arrayList = this.mOverlayViews;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ((View) arrayList.get(i)).setVisibility(0);
        }
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionStart(ViewTransition transition) {
    }
}
