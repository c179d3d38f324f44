package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.sysalin.tv.R

/**
 * The profile screen in management mode (route manage_profiles), as the router calls it: the
 * arguments are the profile screen's (ProfileScreens.ProfileSelectionScreen), with the mode and
 * the back action in the places that the start leaves to their defaults; and the licences page's entries
 * (attributionItem).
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

    // One entry of the licences page: its logo, name and credit, and its address; defaults mask bit 2 leaves the
    // modifier at its default.
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun attributionItem(entry: QrPairing, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
        val item: @Composable () -> Unit = {
            val logo = entry.logo
            SettingsItem(
                title = entry.title,
                subtitle = entry.description,
                value = entry.url,
                onClick = {},
                modifier = modifier ?: Modifier,
                trailingIcon = null,
                leadingIconRes = when (logo) { is IconRes -> logo.id; is RawRes -> logo.id; is DrawnLogo -> R.drawable.logo_placeholder; null -> null },
            )
        }
        (item as (Composer, Int) -> Unit)(composer, changed)
    }
}
