package unnamed

import androidx.compose.runtime.MutableState

/** Sets the connections settings' route: 25 opens the servers page, 26 returns to the section list. */
class RouteSetter(private val index: Int, private val route: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        route.value = if (index == 25) "servers" else null
    }
}
