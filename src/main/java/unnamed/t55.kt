package unnamed

typealias t55 = androidx.navigation.NavBackStackEntry

/** The entry's arguments. */
fun t55.a(): android.os.Bundle? = arguments
