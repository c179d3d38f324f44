package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavOptions

typealias e65 = NavController

/** NavController.navigate(route, options) as the files call it: controller, route, options, defaults mask. */
@Suppress("UNUSED_PARAMETER")
fun NavController.Companion.p(navController: NavController, route: String, options: NavOptions?, mask: Int) =
    navController.navigate(route, options)
