package unnamed

/** A navigation destination: navigation's [androidx.navigation.NavDestination]. */
typealias RouteKey = androidx.navigation.NavDestination
