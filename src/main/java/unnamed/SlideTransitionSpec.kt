/*
 * Pairs an offset animation spec with a slide-offset function, and builds equality, hashing and
 * text from both fields.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.unit.IntOffset

class SlideTransitionSpec(
    val animationSpec: FiniteAnimationSpec<IntOffset>,
    val slideOffset: Function1<*, *>
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is SlideTransitionSpec -> false
        else -> when {
            slideOffset != other.slideOffset -> false
            else -> animationSpec == other.animationSpec
        }
    }

    public override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal specs hash alike.
        return slideOffset.hashCode() * 31 + animationSpec.hashCode()
    }

    public override fun toString(): String {
        return "Slide(slideOffset=$slideOffset, animationSpec=$animationSpec)"
    }
}
