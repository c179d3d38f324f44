package unnamed

import android.net.Uri
import androidx.navigation.NavController

/**
 * The router's merged three-argument callbacks (ComposableRoute). Index 12 is the search screen's
 * "see all" of a catalog (catalogId, addonId, type), opened with fromSearch; every other index
 * opens the detail of an item (id, type, addon base URL).
 */
class NavArgsAction(private val navController: NavController, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (index) {
            12 -> navController.navigate(
                "catalog_see_all/" + Uri.encode(p1 as String) + "/" + Uri.encode(p2 as String) + "/" +
                    Uri.encode(p3 as String) + "?fromSearch=true",
            )
            else -> navController.navigate(LaunchRoutes.detail(p1 as String, p2 as String, p3 as String?))
        }
    }
}
