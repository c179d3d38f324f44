/*
 * A suspend block that checks the visible route against the two availability flags and, when that
 * section's catalog flag is false, navigates to home.
 */
package unnamed

import androidx.navigation.NavHostController
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A visible OTT or serials section whose catalogs are gone is left for home. */
class SectionRedirectEffect(
    private val visibleRoute: String?,
    private val hasOtt: Boolean,
    private val hasSerials: Boolean,
    private val navController: NavHostController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null route or any other route never matches, so only the OTT and serials sections
        // redirect.
        val sectionGone = (visibleRoute == "ott" && !hasOtt) || (visibleRoute == "serials" && !hasSerials)
        if (sectionGone) {
            navController.navigate("home") {
                // Popping back to home non-inclusively keeps home itself on the back stack, and
                // single top stops a second home entry when home is already on top.
                popUpTo("home") { inclusive = false }
                launchSingleTop = true
            }
        }
    }
}
