package unnamed

/** The options of one navigation (launchSingleTop, popUpTo, ...). */
typealias d75 = androidx.navigation.NavOptions
