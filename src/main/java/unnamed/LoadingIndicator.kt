/*
 * Shows a theme-coloured spinner, centred across the full width, while loading is under way.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A spinner in the middle of the row while [isLoading]; nothing otherwise. */
@Composable
fun LoadingIndicator(isLoading: Boolean) {
    // Returning early emits nothing, so no space is taken while idle.
    if (!isLoading) return
    Box(modifier = Modifier.fillMaxWidth().padding(Dimens.xl), contentAlignment = Alignment.Center) {
        // The colour follows the theme's primary through LocalAppColors.
        CircularProgressIndicator(modifier = Modifier.size(Dimens.xxl), color = LocalAppColors.current.primary)
    }
}
