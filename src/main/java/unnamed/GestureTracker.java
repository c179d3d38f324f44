/*
 * Holds a gesture callback, an int state starting at 0, an active flag and a GestureDetector whose
 * listener is given this tracker.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureTracker {
    public final GestureCallback callback;
    public int state;
    public boolean active;
    public final GestureDetector detector;

    public GestureTracker(Context context, GestureCallback callback) {
        this.callback = callback;
        this.state = 0;
        this.detector = new GestureDetector(context, new GestureListener(this));
    }
}
