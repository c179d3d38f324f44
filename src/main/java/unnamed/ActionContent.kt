package unnamed

import androidx.compose.runtime.Composer

/** Content that draws itself around an action, as [PairAction] restarts it. */
interface ActionContent {
    fun render(action: Function0<*>, composer: Composer, changed: Int)
}
