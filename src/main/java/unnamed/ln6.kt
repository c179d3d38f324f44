package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** c: the item overlay of a browse page (EntityItemOverlay), called with the composer. */
@Suppress("UNCHECKED_CAST")
object ln6 {
    @JvmStatic
    fun c(state: mn6, controller: OverlayController, onNavigate: Function3<*, *, *, *>, composer: Composer, changed: Int) {
        val overlay: @Composable () -> Unit = {
            EntityItemOverlay(state, controller, onNavigate as Function3<Any?, Any?, Any?, Unit>)
        }
        (overlay as (Composer, Int) -> Unit)(composer, 0)
    }
}
