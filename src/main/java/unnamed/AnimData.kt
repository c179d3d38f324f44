/*
 * Pairs a size animation with the size it started from, kept as a packed Long, and gives the pair
 * value equality: two instances are equal when their anim values are equal by equals and their
 * packed start sizes match, and hashCode combines the same two fields.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.unit.IntSize

class AnimData(val anim: Animatable<IntSize, AnimationVector2D>, var startSize: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimData) return false
        val other1 = other as AnimData
        if ((this.anim != other1.anim)) return false
        // startSize is a packed IntSize (width high, height low): equal sizes have equal packed values.
        return this.startSize == other1.startSize
    }

    override fun hashCode(): Int {
        var result = anim.hashCode()
        result = (result * 31 + startSize.hashCode())
        return result
    }

    override fun toString(): String {
        // Unpacks startSize for display: the high 32 bits become the width and the low 32 bits the
        // height, so 0x0000000A00000014 is shown as width 10, height 20.
        return "AnimData(anim=" + anim + ", startSize=" + IntSize((startSize shr 32).toInt(), startSize.toInt()) + ")"
    }
}
