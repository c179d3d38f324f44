package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of SelectorDialog.HomeScopedScreen (index 11, the one the tree uses): composes it again. */
class zq(private val navController: t65, private val backStackEntry: t55, private val changed: Int, private val index: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SelectorDialog.HomeScopedScreen(navController, backStackEntry, composer, lf3.b0(changed or 1))
    }
}
