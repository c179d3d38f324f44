package unnamed

/** The type of a navigation argument. */
typealias NavValueType<T> = androidx.navigation.NavType<T>
