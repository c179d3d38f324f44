package unnamed

/** A navigator of destinations (ActivityNavigator, DialogNavigator). */
typealias g85 = androidx.navigation.Navigator<androidx.navigation.NavDestination>
