package unnamed

/** A named navigation argument (navArgument(name) { ... }). */
typealias j55 = androidx.navigation.NamedNavArgument
