/*
 * Recomposes AmbientSlideshow with the captured list and g05 when the runtime restarts the group.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of a recomposed group (case 0: AmbientSlideshow). */
class of(private val a: Any?, private val b: Any?, private val changed: Int, private val index: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The force bit 1 is ORed into changed before it passes through lf3.b0.
        AmbientSlideshow(a as List<*>, b as g05, composer, lf3.b0(changed or 1))
    }
}
