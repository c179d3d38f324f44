package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The profile screen in management mode (route manage_profiles), as the router calls it: the
 * arguments are the profile screen's (ProfileScreens.ProfileSelectionScreen), with the mode and
 * the back action in the places that the start leaves to their defaults.
 */
object SettingsScreens {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun SettingsScreen(
        onProfileChosen: Function0<*>,
        onSelectionShown: Function0<*>?,
        onSelectionDismissed: Function0<*>?,
        onProfileSelected: Function3<*, *, *, *>?,
        onTransition: Function1<*, *>?,
        mode: ProfileScreenMode,
        onBack: Function0<*>,
        third: Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            BackHandler(onBack = onBack as () -> Unit)
            ProfileSelectionContent(
                onProfileChosen = onProfileChosen as () -> Unit,
                onProfileSelected = (onProfileSelected ?: { _: Any?, _: Any?, _: Any? -> }) as (Any?, Any?, Any?) -> Unit,
                onTransition = (onTransition ?: { _: Any? -> }) as (Any?) -> Unit,
                mode = mode,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
