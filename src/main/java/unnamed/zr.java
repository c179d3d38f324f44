/*
 * Static helpers that call Android graphics and EdgeEffect APIs directly. The EdgeEffect helpers
 * catch any Throwable and fall back to an older call or a zero result. The RenderEffect helpers
 * turn an int tile mode, or a Compose RenderEffect, into the Android type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;
import android.graphics.fonts.Font;
import android.view.View;
import android.widget.EdgeEffect;

public abstract class zr {
    public static EdgeEffect a(Context context) {
        try {
            return new EdgeEffect(context, null);
        } catch (Throwable ignored) {
            // Fall back to the single-argument constructor
            return new EdgeEffect(context);
        }
    }

    /**
     * Tile modes map 0 to CLAMP, 1 to REPEAT, 2 to MIRROR and 3 to DECAL, and any other value
     * falls back to CLAMP. Radii 4 and 0 with mode 7 give a CLAMP blur, since only both radii at
     * zero pick the offset effect.
     */
    public static RenderEffect b(float radiusX, float radiusY, int tileMode) {
        // A zero radius blur is replaced by a no-op offset effect
        return (radiusX == 0.0f && radiusY == 0.0f) ? RenderEffect.createOffsetEffect(0.0f, 0.0f) : RenderEffect.createBlurEffect(radiusX, radiusY, tileMode == 0 ? Shader.TileMode.CLAMP : tileMode == 1 ? Shader.TileMode.REPEAT : tileMode == 2 ? Shader.TileMode.MIRROR : tileMode == 3 ? Shader.TileMode.DECAL : Shader.TileMode.CLAMP);
    }

    public static void c(Canvas canvas, int[] glyphIds, int glyphIdOffset, float[] positions, int positionOffset, int glyphCount, Font font, Paint paint) {
        canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint);
    }

    public static void d(Canvas canvas, NinePatch ninePatch, Rect rect, Paint paint) {
        canvas.drawPatch(ninePatch, rect, paint);
    }

    public static void e(Canvas canvas, NinePatch ninePatch, RectF rectF, Paint paint) {
        canvas.drawPatch(ninePatch, rectF, paint);
    }

    /**
     * Any failure reads as a distance of 0.
     */
    public static float f(EdgeEffect edgeEffect) {
        try {
            return edgeEffect.getDistance();
        } catch (Throwable ignored) {
            return 0.0f;
        }
    }

    public static Shader.TileMode g() {
        return Shader.TileMode.DECAL;
    }

    /**
     * Returns the pull distance reported by onPullDistance. If that call fails, the pull is still
     * applied through onPull, but 0 is returned.
     */
    public static float h(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        try {
            return edgeEffect.onPullDistance(deltaDistance, displacement);
        } catch (Throwable ignored) {
            edgeEffect.onPull(deltaDistance, displacement);
            return 0.0f;
        }
    }

    /**
     * A null effect clears any render effect on the node; j does the same for a View.
     */
    public static void i(RenderNode renderNode, androidx.compose.ui.graphics.RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect != null ? renderEffect.asAndroidRenderEffect() : null);
    }

    public static void j(View view, androidx.compose.ui.graphics.RenderEffect renderEffect) {
        view.setRenderEffect(renderEffect != null ? renderEffect.asAndroidRenderEffect() : null);
    }
}
