/*
 * A single function object that runs one of several behaviours over a captured long, chosen by
 * mode: tinted drawing, a drawn card placeholder, a dashed circle, a call to
 * SysalinEngine.evaluate, and boolean tests on map entries or progress entries. The drawing modes
 * take a DrawingScope, and the others return a Boolean or whatever evaluate gives back. Modes 0
 * and 1 behave the same.
 */
package unnamed

import android.graphics.DashPathEffect
import com.sysalin.engine.SysalinEngine

// Shared function object: [mode] selects the behaviour, [color] is the captured long argument
// (a color for the drawing modes, a time value for the filtering modes).
class LongArgFunction(val color: Long, val mode: Int) : Function1<Any?, Any?> {

    /**
     * This constructor always selects mode 6, the entry age test.
     */
    constructor(color: Long, tracker: EntryTracker?) : this(color, 6)

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val scope: DrawingScope = p1 as DrawingScope

                ComposeUtils.drawTinted(scope, color)
                return Unit
            }

            1 -> {
                val scope: DrawingScope = p1 as DrawingScope

                ComposeUtils.drawTinted(scope, color)
                return Unit
            }

            2 -> {
                // Rounded card clipped to its shape, with a side block and a column of placeholder bars
                val scope: DrawingScope = p1 as DrawingScope

                // The size long holds two float bit patterns, with width in the high 32 bits and
                // height in the low 32 bits, the same layout packFloats builds.
                val width: Float = Float.fromBits((scope.size.packedValue shr 32).toInt())
                val height: Float = Float.fromBits((scope.size.packedValue and 0xFFFFFFFFL).toInt())
                // Since cardHeight is 0.4 of cardWidth, the height limit caps the card at 0.8 of
                // the scope height. For example, at 1000 by 300 the width is min(920, 600) = 600,
                // the height is 240, left is 200 and top is 30.
                val cardWidth: Float = minOf(width * 0.92f, height * 0.8f * 2.5f)
                val cardHeight: Float = cardWidth * 0.4f
                val left: Float = (width - cardWidth) * 0.5f
                val top: Float = (height - cardHeight) * 0.5f
                val radius: Float = height * 0.05f
                val cornerRadius: Long = packFloats(radius, radius)
                // The side block is two thirds of the card height, so 160 in that example, which
                // leaves a contentWidth of 440.
                val blockWidth: Float = cardHeight * 0.6666667f
                val contentWidth: Float = cardWidth - blockWidth
                val clip: ShapePath = PathFactory.create()

                ShapePath.addRoundRect(clip, RoundRectMath.roundRectOf(RectMath.rectOf(packFloats(left, top), packFloats(cardWidth, cardHeight)), cornerRadius))
                val context: CanvasDrawContext = scope.drawContext
                // The saved size and canvas state are restored on both the normal and the throwing
                // path, so the clip never leaks into later drawing. The exception is rethrown
                // after the restore.
                val previousSize: Long = context.size.packedValue

                context.canvas.save()
                try {
                    (context.transform as CanvasTransform).clipPath(clip)
                    // This rect has no position or size, but the clip limits the 20% tint to the
                    // rounded card.
                    DrawingScope.drawRect(scope, ColorUtils.withAlpha(color, 0.2f), 0L, 0L, 0.0f, null, 0, 126 /* 0x7e */)
                    val blockColor: Long = ColorUtils.withAlpha(color, 0.5f)
                    val blockTopLeft: Long = packFloats(left, top)
                    val blockSize: Long = packFloats(blockWidth, cardHeight)
                    DrawingScope.drawRect(scope, blockColor, blockTopLeft, blockSize, 0.0f, null, 0, 120 /* 0x78 */)
                    val gap: Float = contentWidth * 0.1f
                    val textLeft: Float = left + blockWidth + gap
                    val textWidth: Float = contentWidth - (gap * 2.0f)
                    val lineHeight: Float = cardHeight * 0.11f
                    val lineColor: Long = ColorUtils.HIGHLIGHT
                    DrawingScope.drawRoundRect(scope, ColorUtils.withAlpha(lineColor, 0.82f), packFloats(textLeft, top + (cardHeight * 0.18f)), packFloats(textWidth * 0.82f, lineHeight), packFloats(lineHeight, lineHeight), null, 240)
                    DrawingScope.drawRoundRect(scope, ColorUtils.withAlpha(lineColor, 0.4f), packFloats(textLeft, top + (cardHeight * 0.34f)), packFloats(textWidth * 0.5f, lineHeight * 0.75f), packFloats(lineHeight, lineHeight), null, 240)
                    DrawingScope.drawRoundRect(scope, ColorUtils.withAlpha(lineColor, 0.32f), packFloats(textLeft, top + (cardHeight * 0.47f)), packFloats(textWidth * 0.68f, lineHeight * 0.7f), packFloats(lineHeight, lineHeight), null, 240)
                    // The bar is never thinner than 2 px, even on small cards.
                    val barHeight: Float = (cardHeight * 0.04f).coerceAtLeast(2.0f)
                    val barTop: Float = top + (cardHeight * 0.72f)
                    DrawingScope.drawRoundRect(scope, ColorUtils.withAlpha(ColorUtils.SHADOW, 0.4f), packFloats(textLeft, barTop), packFloats(textWidth, barHeight), packFloats(barHeight, barHeight), null, 240)
                    // This bar is drawn over the shadow track and fills 48% of its width.
                    DrawingScope.drawRoundRect(scope, ColorUtils.withAlpha(color, 0.95f), packFloats(textLeft, barTop), packFloats(textWidth * 0.48f, barHeight), packFloats(barHeight, barHeight), null, 240)
                    DrawingScope.drawRoundRect(scope, ColorUtils.withAlpha(lineColor, 0.35f), packFloats(textLeft, barTop + barHeight + (cardHeight * 0.06f)), packFloats(textWidth * 0.4f, lineHeight * 0.55f), packFloats(lineHeight, lineHeight), null, 240)
                } catch (th: Throwable) {
                    AppendUtils.restoreCanvas(context, previousSize)
                    throw th
                }
                AppendUtils.restoreCanvas(context, previousSize)
                return Unit
            }

            3 -> {
                // Mode 3 is true when the entry's numeric value is at most the captured long.
                return ((p1 as Map.Entry<*, *>).value as Number).toLong() <= color
            }

            4 -> {
                return SysalinEngine.evaluate(color, p1 as Long?)
            }

            5 -> {
                val scope: DrawingScope = p1 as DrawingScope

                // The circle fits the smaller side, inset by scope.toPx(1). The dash pattern of 5
                // on and 4 off is also converted with toPx.
                val radius: Float = SizeValue.minDimension(scope.size.packedValue) / 2.0f - scope.toPx(1)
                val strokeWidth: Float = scope.toPx(BorderDefaults.shared.strokeWidth)
                val intervals: FloatArray = floatArrayOf(scope.toPx(5), scope.toPx(4))
                val effect = DashPathEffect(intervals, 0.0f)
                val stroke = StrokeStyle(strokeWidth, 0.0f, 0, 0, PathEffectHolder(effect), 14)
                DrawingScope.drawCircle(scope, color, radius, 0L, stroke, 108 /* 0x6c */)
                return Unit
            }

            6 -> {
                // Mode 6 is true when the timestamp is later than the captured time or is at least
                // 5000 ms older. With a time of 10000, a timestamp of 4000 gives an age of 6000
                // and true, while 8000 gives 2000 and false.
                val age: Long = color - ((p1 as Map.Entry<*, *>).value as TimedEntry).timestampMs
                return age < 0L || age >= 5000L
            }

            else -> {
                // In the remaining modes, an entry passes only while its expiry is strictly later
                // than the captured time.
                return (p1 as OptimisticProgressEntry).expiresAtMs > color
            }
        }
    }

}

// Packs two floats into one long, x in the high 32 bits and y in the low 32 bits
private fun packFloats(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
