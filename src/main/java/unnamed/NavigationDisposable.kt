package unnamed

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavHostController

/**
 * Kind 15: while the navigation is composed, each destination the controller shows is reported to
 * the view model; the listener goes when the effect is disposed.
 */
class NavigationDisposable(
    @Suppress("unused") private val kind: Int,
    @Suppress("unused") private val activity: Activity,
    @Suppress("unused") private val lifecycle: Lifecycle,
    private val navController: NavHostController,
    private val viewModel: NavigationViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            viewModel.onRouteShown(destination.route)
        }
        navController.addOnDestinationChangedListener(listener)
        return scope.onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
}
