package unnamed

typealias t55 = androidx.navigation.NavBackStackEntry
