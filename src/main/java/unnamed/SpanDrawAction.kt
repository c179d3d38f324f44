/*
 * Paints a node's effect in three passes for a draw scope: a base box, an optional tiled-bitmap
 * fill over an enlarged area, and then the node's draw commands. The same offset drives all three
 * passes. It is packed as two floats, with x in the high 32 bits and y in the low 32 bits. The
 * scale is read through a shared Ref.FloatRef on every call, so a new value takes effect on the
 * next draw. The fill borrows a paint from a shared pool and returns it afterwards. Any canvas
 * translation is undone in a finally block so the transform stays balanced.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Matrix
import android.graphics.Shader
import kotlin.jvm.internal.Ref
import kotlin.math.abs

public class SpanDrawAction(
    @JvmField public val offset: Long,
    @JvmField public val scale: Ref.FloatRef,
    @JvmField public val paintSpec: PaintSpec,
    @JvmField public val context: Context
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        // The offset with the sign bit of both packed floats flipped
        val negatedOffset = offset xor -0x7FFFFFFF80000000L
        val size = scope.size.packedValue
        // SizeUtils.scaleBy receives the current scale.element on every call, not a value fixed at
        // construction.
        val scaledSize = SizeUtils.scaleBy(size, scale.element)
        val node = paintSpec.node
        DrawUtils.drawBox(
            scope,
            negatedOffset,
            scaledSize,
            HazeEffectUtils.shaderOf(node),
            SettingsNavigateAction(paintSpec, 18)
        )

        val originalSize = scope.size.packedValue
        // The effect area grows only by the positive parts of the offset, by twice each on both
        // axes. For example, a 100x50 scope with offset (10, -5) gives 120x50.
        val effectOffsetX = maxOf(Float.fromBits((offset shr 32).toInt()), 0.0f)
        val effectOffsetY = 2.0f * maxOf(Float.fromBits((offset and 0xFFFFFFFFL).toInt()), 0.0f)
        val effectWidth = Float.fromBits((originalSize shr 32).toInt()) + effectOffsetX * 2.0f
        val effectHeight = Float.fromBits((originalSize and 0xFFFFFFFFL).toInt()) + effectOffsetY
        // Repacks the effect size with width in the high 32 bits and height in the low 32 bits,
        // matching the layout of the offset.
        val effectPackedSize = (effectHeight.toRawBits().toLong() and 0xFFFFFFFFL) or
                (effectWidth.toRawBits().toLong() shl 32)

        val alphaValue = HazeEffectUtils.alphaOf(node)
        // True when both coordinates of the offset are finite and the offset is not zero
        val noOffset = ((((negatedOffset and 0x7F8000007F800000L) xor 0x7F8000007F800000L) - 0x100000001L) and -0x7FFFFFFF80000000L == 0L) &&
                !LongValueHolder.areEqual(negatedOffset, 0L)

        // The tiled fill is drawn only when the node's alpha is positive, so an alpha of zero or
        // below skips it entirely.
        if (alphaValue > 0.0f) {
            if (!noOffset) {
                val pool = PaintPools.pool
                val slot = PaintPools.obtain(pool)
                // The pool's stack is fetched before the try block so the finally block can push
                // the paint back.
                val recycled = pool.items as PaintStack
                try {
                    slot.paint.isAntiAlias = true
                    slot.setAlpha(alphaValue.coerceIn(0.0f, 1.0f))
                    val bitmap = RenderEffectFactory.bitmap(context)
                    val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT).apply {
                        // A non-positive or NaN scale falls back to 1. Any other scale at least
                        // 0.001 away from 1 shrinks the tiles by its inverse, so a scale of 2
                        // gives a local matrix of 0.5.
                        val currentScale = if (scale.element > 0.0f) scale.element else 1.0f
                        if (abs(currentScale - 1.0f) >= 1.0E-3f) {
                            setLocalMatrix(Matrix().apply { setScale(1.0f / currentScale, 1.0f / currentScale) })
                        }
                    }
                    slot.setShader(shader)
                    slot.setMode(9)
                    val canvas = scope.drawContext.canvas
                    // The rectangle spans from packed origin 0 to the enlarged effect size, in
                    // coordinates that are not translated on this path.
                    val rect = GeometryUtils.toRect(0L, effectPackedSize)
                    canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, slot)
                } finally {
                    // This runs in finally, so the paint is reset and offered back to the pool
                    // even if building the shader or drawing throws.
                    GraphicsUtils.resetPaint(slot)
                    // Return the paint to the pool unless it already holds three
                    if (recycled.size < 3) {
                        recycled.push(slot)
                    }
                }
            } else {
                // The translation uses the negated offset, so an offset of (10, -5) shifts the
                // canvas by (-10, 5) before the fill is drawn at the origin.
                val translateX = Float.fromBits((negatedOffset shr 32).toInt())
                val translateY = Float.fromBits((negatedOffset and 0xFFFFFFFFL).toInt())
                (scope.drawContext.resolver as CanvasTransform).translate(translateX, translateY)
                // The outer finally translates back by the same amounts, even when drawing fails,
                // so later draws in this scope are not left shifted.
                try {
                    val pool = PaintPools.pool
                    val slot = PaintPools.obtain(pool)
                    try {
                        slot.paint.isAntiAlias = true
                        slot.setAlpha(alphaValue.coerceIn(0.0f, 1.0f))
                        val bitmap = RenderEffectFactory.bitmap(context)
                        val shader = BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT).apply {
                            val currentScale = if (scale.element > 0.0f) scale.element else 1.0f
                            if (abs(currentScale - 1.0f) >= 1.0E-3f) {
                                setLocalMatrix(Matrix().apply { setScale(1.0f / currentScale, 1.0f / currentScale) })
                            }
                        }
                        slot.setShader(shader)
                        slot.setMode(9)
                        val canvas = scope.drawContext.canvas
                        val rect = GeometryUtils.toRect(0L, effectPackedSize)
                        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, slot)
                    } finally {
                        GraphicsUtils.resetPaint(slot)
                        val recycled = pool.items as PaintStack
                        if (recycled.size < 3) {
                            recycled.push(slot)
                        }
                    }
                } finally {
                    (scope.drawContext.resolver as CanvasTransform).translate(-translateX, -translateY)
                }
            }
        }

        // The commands are drawn after the fill, so they appear on top of it. They receive the
        // original, non-negated offset together with the enlarged size.
        if (!noOffset) {
            for (command in HazeEffectUtils.commandsOf(node)) {
                DrawUtils.drawCommand(scope, command, node, offset, effectPackedSize)
            }
        } else {
            // This path applies the same translate-then-restore pairing as the fill path, this
            // time around the command loop.
            val translateX = Float.fromBits((negatedOffset shr 32).toInt())
            val translateY = Float.fromBits((negatedOffset and 0xFFFFFFFFL).toInt())
            (scope.drawContext.resolver as CanvasTransform).translate(translateX, translateY)
            try {
                for (command in HazeEffectUtils.commandsOf(node)) {
                    DrawUtils.drawCommand(scope, command, node, offset, effectPackedSize)
                }
            } finally {
                (scope.drawContext.resolver as CanvasTransform).translate(-translateX, -translateY)
            }
        }
    }
}
