package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * NavGraphBuilder.composable with route, arguments and content; the defaults mask leaves the
 * arguments (bit 1) and the deep links and transitions to the library's defaults.
 */
object e04 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun t(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: Any, defaults: Int) =
        builder.composable(
            route,
            if (defaults and 2 != 0 || arguments == null) emptyList() else arguments,
            content = content.asLambda<@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit>(),
        )
}
