/*
 * Calls view-level platform methods through ViewUtilsApi, each behind its own static flag. The
 * first NoSuchMethodError clears that flag, and later calls of that method then do nothing.
 * Because the flags are static, one failure turns the call off for every instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;

public class ViewUtilsBase extends AppUtils4 {
    public static boolean sSetMatrixAvailable = true;
    public static boolean sInvertMatrixAvailable = true;
    public static boolean sSetLeftTopRightBottomAvailable = true;
    public static boolean sSetTransitionAlphaAvailable = true;

    @Override
    public void setViewVisibilityFlags(int i, View view) {
        // On API 28 exactly, visibility goes to the parent implementation instead of ViewUtilsApi.
        if (Build.VERSION.SDK_INT == 28) {
            super.setViewVisibilityFlags(i, view);
        } else if (sSetTransitionAlphaAvailable) {
            try {
                ViewUtilsApi.setTransitionVisibility(i, view);
            } catch (NoSuchMethodError unused) {
                sSetTransitionAlphaAvailable = false;
            }
        }
    }

    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        // While the flag is false, the method returns without changing the view.
        if (sSetLeftTopRightBottomAvailable) {
            try {
                ViewUtilsApi.setLeftTopRightBottom(view, i, i2, i3, i4);
            } catch (NoSuchMethodError unused) {
                sSetLeftTopRightBottomAvailable = false;
            }
        }
    }

    public void setAnimationMatrix(View view, Matrix matrix) {
        if (sSetMatrixAvailable) {
            try {
                ViewUtilsApi.setAnimationMatrix(view, matrix);
            } catch (NoSuchMethodError unused) {
                sSetMatrixAvailable = false;
            }
        }
    }

    public void setInverseMatrix(View view, Matrix matrix) {
        if (sInvertMatrixAvailable) {
            try {
                ViewUtilsApi.setInverseMatrix(view, matrix);
            } catch (NoSuchMethodError unused) {
                sInvertMatrixAvailable = false;
            }
        }
    }
}
