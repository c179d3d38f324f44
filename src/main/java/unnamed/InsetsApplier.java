/*
 * Handles window insets for a view. It wraps them as p2a, passes them to the ti5 listener and
 * returns the listener's result converted back to WindowInsets. Below API 30 it also dispatches
 * the raw insets to listenerView and compares against the last wrapped insets, kept in
 * rootWindowInsets.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class InsetsApplier implements View.OnApplyWindowInsetsListener {
    public final View listenerView;
    public final ti5 onArtwork;
    public p2a rootWindowInsets;

    public InsetsApplier(View view, ti5 listener) {
        this.onArtwork = listener;
        this.listenerView = view;
        this.rootWindowInsets = null;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        p2a insets = p2a.c(view, windowInsets);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 30) {
            // Before API 30 unchanged insets are passed straight to the listener
            ViewCompatHelper.dispatchApplyWindowInsets(windowInsets, this.listenerView);
            // When the insets equal the stored ones, the listener's result is returned at once,
            // without storing them again and without the ys9.c step below.
            if (insets.equals(this.rootWindowInsets)) {
                return this.onArtwork.onApplyWindowInsets(view, insets).b();
            }
        }
        // Reached on API 30 and above on every call, and below API 30 only when the insets differ
        // from the stored ones.
        this.rootWindowInsets = insets;
        p2a applied = this.onArtwork.onApplyWindowInsets(view, insets);
        if (sdkInt >= 30) {
            return applied.b();
        }
        // Below API 30 the view goes through ys9.c after the listener has run.
        WeakHashMap views = it9.a;
        ys9.c(view);
        return applied.b();
    }
}
