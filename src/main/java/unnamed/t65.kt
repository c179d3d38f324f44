package unnamed

typealias t65 = androidx.navigation.NavController
