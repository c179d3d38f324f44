package unnamed

typealias t65 = androidx.navigation.NavController

/** The topmost back-stack entry of the given route. */
fun t65.g(route: String): androidx.navigation.NavBackStackEntry = getBackStackEntry(route)

/** Goes back one entry. */
fun t65.q(): Boolean = popBackStack()
