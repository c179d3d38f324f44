@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * NavGraphBuilder.composable with route, arguments and content; the defaults mask leaves the
 * arguments (bit 1) and the deep links and transitions to the library's defaults.
 */
object lf3 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun w(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: Any, defaults: Int) =
        builder.composable(
            route,
            if (defaults and 2 != 0 || arguments == null) emptyList() else arguments,
            content = content.asLambda<@Composable AnimatedContentScope.(NavBackStackEntry) -> Unit>(),
        )

    // The restart flags of a recomposed group (updateChangedFlags).
    @JvmStatic
    fun b0(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    // tv-material's colour scheme of the composition.
    @JvmStatic
    fun K(composer: androidx.compose.runtime.Composer): androidx.tv.material3.ColorScheme =
        composer.consume(androidx.tv.material3.LocalColorScheme)

    // The theme's focus borders of the composition.
    @JvmStatic
    fun M(composer: androidx.compose.runtime.Composer): AppBorders = composer.consume(LocalAppBorders)

    // interactionSource.collectIsPressedAsState().
    @JvmStatic
    fun v(interactionSource: androidx.compose.foundation.interaction.InteractionSource, composer: androidx.compose.runtime.Composer, changed: Int):
        androidx.compose.runtime.State<Boolean> {
        val pressed: @Composable () -> androidx.compose.runtime.State<Boolean> = {
            interactionSource.collectIsPressedAsState()
        }
        @Suppress("UNCHECKED_CAST")
        return (pressed as (androidx.compose.runtime.Composer, Int) -> androidx.compose.runtime.State<Boolean>)(composer, 0)
    }
}
