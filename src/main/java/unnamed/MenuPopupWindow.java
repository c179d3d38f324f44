/*
 * Menu list popup that hands item clicks and hovers to an optional callback and does nothing while
 * it is null. Each createPopupWindow call builds a new HoverPopupWindow with this object as its
 * hover listener, so hover events come back through onItemHover. The static block looks up
 * PopupWindow's setTouchModal by reflection on SDK 28 and below; on newer releases the field stays
 * null, and a failed lookup leaves it null and logs once.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopupWindow extends ListPopup implements MenuHoverListener {
    public static Method setTouchModalMethod;
    public PaintPool callback;

    static {
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                setTouchModalMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        } catch (NoSuchMethodException unused) {
            Log.i("MenuPopupWindow", "Could not find method setTouchModal() on PopupWindow. Oh well.");
        }
    }

    public MenuPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onItemClick(MenuModel menu, MenuItem menuItem) {
        if (this.callback != null) {
            this.callback.onItemClick(menu, menuItem);
        }
    }

    @Override
    public final void onItemHover(MenuModel menu, MenuEntry menuEntry) {
        if (this.callback != null) {
            this.callback.onItemHover(menu, menuEntry);
        }
    }

    @Override
    public final PopupHelper createPopupWindow(Context context, boolean hoverFocus) {
        HoverPopupWindow popupWindow = new HoverPopupWindow(context, hoverFocus);
        popupWindow.setHoverListener(this);
        return popupWindow;
    }
}
