package unnamed

import androidx.compose.runtime.Composer

/** The media-server catalog opened from a srv1: item or addon (detail and catalog_see_all), as the router calls it. */
object ServerScreens {
    @JvmStatic
    fun ServerEntryScreen(navController: t65, backStackEntry: t55, composer: Composer, changed: Int) =
        SelectorDialog.HomeScopedScreen(navController, backStackEntry, composer, changed)
}
