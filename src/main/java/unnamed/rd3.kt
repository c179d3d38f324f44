package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

/** The player's side panel and NavHost, called with the composer. */
@Suppress("UNCHECKED_CAST")
object rd3 {
    /**
     * A panel that slides in from the end edge while [visible], over a scrim; Back calls [onDismiss]. The
     * content (a ColumnScope lambda) sits inside [contentPadding]. [scrim] is the scrim's packed colour (mask
     * bit 6: the default, black at 0.4 alpha); [dimBehind] false leaves the screen behind undimmed; [title],
     * when given, heads the panel. No caller sets [reserved].
     */
    @JvmStatic
    fun f(
        visible: Boolean, onDismiss: Function0<*>, modifier: Modifier?, wide: Boolean, dimBehind: Boolean, reserved: Boolean,
        scrim: Long, contentPadding: PaddingValues?, title: String?, content: Function3<*, *, *, *>, composer: Composer,
        changed: Int, defaults: Int,
    ) {
        val panel: @Composable () -> Unit = {
            BackHandler(visible) { (onDismiss as () -> Unit)() }
            val scrimColor = if (defaults and 64 != 0) Color.Black.copy(alpha = 0.4f) else Color(scrim.toULong())
            AnimatedVisibility(visible, enter = fadeIn(tween(200)), exit = fadeOut(tween(200))) {
                Box(Modifier.fillMaxSize().background(if (dimBehind || defaults and 16 != 0) scrimColor else Color.Transparent))
            }
            AnimatedVisibility(
                visible,
                modifier = Modifier.fillMaxSize(),
                enter = slideInHorizontally(tween(250)) { it },
                exit = slideOutHorizontally(tween(200)) { it },
            ) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterEnd) {
                    Column(
                        (modifier ?: Modifier)
                            .fillMaxHeight()
                            .width(if (wide) 720.dp else 560.dp)
                            .background(Color(0xF2141414))
                            .padding(contentPadding ?: PaddingValues(24.dp)),
                    ) {
                        if (title != null) Text(title, style = MaterialTheme.typography.titleLarge, color = Color.White)
                        content.asLambda<@Composable ColumnScope.() -> Unit>()()
                    }
                }
            }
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
