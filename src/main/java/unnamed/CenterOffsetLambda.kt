/*
 * Computes a placement offset for a placeable from a content size and a screen size, each packed
 * as two 32-bit halves in one Long. It depends on layout direction and passes the placeable and
 * the packed offset to scope.h.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CenterOffsetLambda(
    state: PlaybackState,
    val screenWidth: Long,
    val contentWidth: Int,
    val contentHeight: Int,
    val screenHeight: fk4,
    val centerY: Placeable,
) : Lambda<Unit>(1), Function1<az5, Unit> {
    override fun invoke(scope: az5) {
        // Sizes and offsets are packed as x in the high 32 bits and y in the low 32 bits.
        val size = contentWidth.toLong() shl 32 or (contentHeight.toLong() and 4294967295L)
        val layoutDirection = screenHeight.layoutDirection
        // Half the width difference, for example content 300 and screen width 100 give centerX
        // 100; centerY is found the same way from the low halves.
        val centerX = ((size shr 32).toInt() - (screenWidth shr 32).toInt()) / 2f
        val centerY = ((size and 4294967295L).toInt() - (screenWidth and 4294967295L).toInt()) / 2f
        val d = if (layoutDirection == LayoutDirection.Ltr) -1f else 1f
        // With Ltr, d is -1, so x is 0; otherwise x is twice centerX, so the example above yields
        // 200.
        val x = Math.round((d + 1f) * centerX)
        // The multiplier (1f + -1f) is zero, so the low, vertical half of the offset is always 0
        // and only x varies.
        val offset = (Math.round((1f + -1f) * centerY).toLong() and 4294967295L) or (x.toLong() shl 32)
        scope.h(this.centerY, offset)
    }
}
