package unnamed

/** The name a navigator is registered under (@Navigator.Name). */
typealias f85 = androidx.navigation.Navigator.Name
