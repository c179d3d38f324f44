package unnamed

import androidx.compose.runtime.MutableState

/** Back on a connections settings page (index 1): marks the return and goes back to the section list. */
class RouteBackHandler(private val route: MutableState<Any?>, private val returning: MutableState<Any?>, private val index: Int) : () -> Unit {
    override fun invoke() {
        returning.value = true
        route.value = null
    }
}
