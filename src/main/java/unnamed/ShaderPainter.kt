/*
 * Applies a cached shader to a paint, building the shader again only when the drawing size
 * changes. Subclasses supply createShader, and applyTo keeps the result in shaderCache, keyed by
 * lastSize. It then brings the paint's color, shader and alpha into line, writing each one only
 * when it differs.
 */
package unnamed

import android.graphics.Shader

abstract class ShaderPainter : BaseBrush() {
    var shaderCache: ShaderCache? = null

    // Packed size with both halves NaN, meaning "unspecified".
    var lastSize: Long = 9205357640488583168L

    abstract fun createShader(size: Long): Shader

    final override fun applyTo(alpha: Float, size: Long, paint: PaintAdapter) {
        var cache = shaderCache
        // A rebuild happens when nothing is cached yet, or when the size differs from the one the
        // current shader was built for.
        if (cache == null || !PackedSize.areEqual(lastSize, size)) {
            if (PackedSize.isUnspecified(size)) {
                // With an unspecified size the cache is dropped, so the paint's shader is then set
                // to null.
                shaderCache = null
                lastSize = 9205357640488583168L
                cache = null
            } else {
                cache = shaderCache
                if (cache == null) {
                    cache = ShaderCache(15, false)
                    shaderCache = cache
                }
                cache.shader = createShader(size)
                shaderCache = cache
                lastSize = size
            }
        }
        val frameworkPaint = paint.frameworkPaint
        val currentColor = ng0.d(frameworkPaint.color)
        val baseColor = BrushColors.shaderBase
        if (currentColor != baseColor) {
            paint.setColor(baseColor)
        }
        if (paint.shader != cache?.shader as Shader?) {
            paint.setShader(cache?.shader as Shader?)
        }
        // Alpha is compared on a 0 to 1 scale. For example, a paint alpha of 255 gives 1.0f, so
        // passing 1f skips setAlpha.
        if (frameworkPaint.alpha / 255.0f == alpha) {
            return
        }
        paint.setAlpha(alpha)
    }
}
