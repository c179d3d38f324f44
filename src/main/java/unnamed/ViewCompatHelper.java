/*
 * Wraps View calls for window insets, background tint, elevation, transition names and nested
 * scrolling as static helpers. The insets helpers coordinate through view tags.
 * setWindowInsetsListener wraps the listener in an InsetsApplier, stores it under
 * tag_on_apply_window_listener below API 30, and installs it unless the compat dispatch tag is
 * set. dispatchApplyWindowInsets forwards platform insets to the listener kept under the animation
 * callback tag.
 */
package unnamed;

import com.sysalin.tv.R;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public abstract class ViewCompatHelper {
    public static void dispatchApplyWindowInsets(WindowInsets windowInsets, View view) {
        // If no listener is stored under this tag, the call does nothing.
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }

    /**
     * The platform insets let the view split system window insets and write the part it consumes
     * into rect. If the conversion yields null, rect is cleared and the input is returned as is.
     */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, Rect rect) {
        WindowInsets platformInsets = windowInsetsCompat.toWindowInsets();
        if (platformInsets != null) {
            return WindowInsetsCompat.toWindowInsetsCompat(view, view.computeSystemWindowInsets(platformInsets, rect));
        }
        rect.setEmpty();
        return windowInsetsCompat;
    }

    public static ColorStateList getBackgroundTintList(View view) {
        return view.getBackgroundTintList();
    }

    public static PorterDuff.Mode getBackgroundTintMode(View view) {
        return view.getBackgroundTintMode();
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    public static void setBackgroundTintList(View view, ColorStateList colorStateList) {
        view.setBackgroundTintList(colorStateList);
    }

    public static void setBackgroundTintMode(View view, PorterDuff.Mode mode) {
        view.setBackgroundTintMode(mode);
    }

    public static void setElevation(View view, float f) {
        view.setElevation(f);
    }

    public static void setWindowInsetsListener(View view, OnApplyWindowInsetsListener onApplyWindowInsetsListener) {
        InsetsApplier insetsApplier;
        if (onApplyWindowInsetsListener != null) {
            insetsApplier = new InsetsApplier(view, onApplyWindowInsetsListener);
        } else {
            insetsApplier = null;
        }
        // Below API 30 the listener is also kept in a tag for compat dispatch.
        if (Build.VERSION.SDK_INT < 30) {
            view.setTag(R.id.tag_on_apply_window_listener, insetsApplier);
        }
        // While compat insets dispatch is tagged on the view, its platform listener is left
        // untouched.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (insetsApplier != null) {
            view.setOnApplyWindowInsetsListener(insetsApplier);
        } else {
            // Clearing the listener falls back to the one under the animation callback tag, which
            // may itself be null.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }

    public static void setTransitionName(View view, String str) {
        view.setTransitionName(str);
    }

    public static void stopViewNestedScroll(View view) {
        view.stopNestedScroll();
    }
}
