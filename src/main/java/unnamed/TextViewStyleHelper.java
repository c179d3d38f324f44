/*
 * Reads the all-caps setting from a TextView's styled attributes and hands it to a DragEvent2
 * helper that is bound to the same view.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewStyleHelper {
    public final DragEvent2 helper;
    public final TextView textView;

    public TextViewStyleHelper(TextView textView) {
        this.textView = textView;
        this.helper = new DragEvent2(textView);
    }

    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = this.textView.getContext().obtainStyledAttributes(attrs, StyleableAttrs.ALL_CAPS_ATTRS, defStyleAttr, 0);
        // Stays true when index 14 has no value in the styled attributes.
        boolean allCaps = true;
        try {
            if (a.hasValue(14)) {
                allCaps = a.getBoolean(14, true);
            }
        } finally {
            // Recycling in finally releases the TypedArray even if reading throws, and the update
            // runs only after recycling.
            a.recycle();
        }
        updateAllCaps(allCaps);
    }

    public final void setAllCaps(boolean allCaps) {
        this.helper.setAllCapsEnabled(allCaps);
    }

    public final void updateAllCaps(boolean allCaps) {
        this.helper.refreshAllCaps(allCaps);
    }
}
