/*
 * A final LayerContainer subclass built from a Context that replaces dispatchDraw and
 * dispatchGetDisplayList with empty overrides, never calling the superclass versions.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public final class DisplayListSuppressedView extends LayerContainer {
    public DisplayListSuppressedView(Context context) {
        super(context);
    }

    // Both draw dispatch hooks do nothing.
    @Override
    public final void dispatchDraw(Canvas canvas) {
    }

    @Override
    public final void dispatchGetDisplayList() {
    }
}
