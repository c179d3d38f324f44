/*
 * Replays SelectorDialog.ProfilesSection on recomposition, casting the stored a to a callback and
 * b to a nullable focus requester.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of a recomposed group (case 0: SelectorDialog.ProfilesSection). */
@Suppress("UNCHECKED_CAST")
class tt6(private val a: Any?, private val b: Any?, private val changed: Int, private val index: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        SelectorDialog.ProfilesSection(a as () -> Unit, b as tg2?, composer, lf3.b0(changed or 1))
    }
}
