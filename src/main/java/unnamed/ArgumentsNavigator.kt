package unnamed

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/** NavController.navigate(route, options) as the files call it: controller, route, options, defaults mask. */
object ArgumentsNavigator {
    @Suppress("UNUSED_PARAMETER")
    fun navigate(navController: NavController, route: String, options: NavOptions?, mask: Int) = navController.navigate(route, options)
}
