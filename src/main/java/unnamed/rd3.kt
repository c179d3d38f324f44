/*
 * Java-callable entry points into two composables, PlayerSidePanel and NavHost. Each method
 * resolves nullable arguments and defaults-mask bits into concrete values. It then wraps the call
 * in a composable lambda and invokes it by cast with the caller's composer, so the composable runs
 * in the caller's composition. Callbacks and transitions arrive as raw function types and are cast
 * to the typed forms the composables declare.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/** The player's side panel and NavHost, called with the composer. */
@Suppress("UNCHECKED_CAST")
object rd3 {
    /**
     * [PlayerSidePanel], called with the composer. Mask bit 4 leaves dimBehind at its default (true), bit 6 the scrim
     * at its default (black at 0.4 alpha).
     */
    @JvmStatic
    fun f(
        visible: Boolean, onDismiss: Function0<*>, modifier: Modifier?, wide: Boolean, dimBehind: Boolean, reserved: Boolean,
        scrim: Long, contentPadding: PaddingValues?, title: String?, content: Function3<*, *, *, *>, composer: Composer,
        changed: Int, defaults: Int,
    ) {
        // A null modifier becomes Modifier, and a null contentPadding becomes 24 dp on every side.
        // Mask 16 makes dimBehind true even if false was passed, and mask 64 replaces scrim with
        // black at 0.4 alpha, so defaults 80 does both. Whichever scrim is chosen goes on as a
        // packed Long.
        val panel: @Composable () -> Unit = {
            PlayerSidePanel(
                visible, onDismiss as () -> Unit, modifier ?: Modifier, wide, dimBehind || defaults and 16 != 0, reserved,
                if (defaults and 64 != 0) Color.Black.copy(alpha = 0.4f).value.toLong() else scrim,
                contentPadding ?: PaddingValues(24.dp), title, content.asLambda<@Composable ColumnScope.() -> Unit>(),
            )
        }
        (panel as (Composer, Int) -> Unit)(composer, 0)
    }

    // NavHost(navController, startDestination, modifier, contentAlignment, the four transitions, builder); mask bits 2
    // and 3 leave modifier and contentAlignment at their defaults (route and sizeTransform stay at theirs).
    @JvmStatic
    fun d(
        navController: NavController, startDestination: String, modifier: Modifier?, contentAlignment: Alignment?,
        enterTransition: Function1<*, *>, exitTransition: Function1<*, *>, popEnterTransition: Function1<*, *>,
        popExitTransition: Function1<*, *>, builder: Function1<*, *>, composer: Composer, changed: Int, defaults: Int,
    ) {
        // A null modifier or bit 2 (value 4) gives Modifier, and a null alignment or bit 3 (value
        // 8) gives TopStart. navController must really be a NavHostController, or the cast throws
        // ClassCastException. The transition and builder casts are unchecked generic casts.
        val host: @Composable () -> Unit = {
            NavHost(
                navController as NavHostController, startDestination,
                if (defaults and 4 != 0 || modifier == null) Modifier else modifier,
                if (defaults and 8 != 0 || contentAlignment == null) Alignment.TopStart else contentAlignment,
                enterTransition = enterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                exitTransition = exitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                popEnterTransition = popEnterTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                popExitTransition = popExitTransition as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                builder = builder as NavGraphBuilder.() -> Unit,
            )
        }
        (host as (Composer, Int) -> Unit)(composer, 0)
    }
}
