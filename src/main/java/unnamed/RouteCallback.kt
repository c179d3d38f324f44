package unnamed

import androidx.compose.runtime.MutableState

/** A connections settings page choosing another route (26 from the servers page, 27 from a route's page): shows it. */
class RouteCallback(private val index: Int, private val route: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(next: Any?) {
        route.value = next as String?
    }
}
