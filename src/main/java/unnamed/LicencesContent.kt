/*
 * Builds the licences page as a scrolling column: a header followed by three attribution cards.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** Settings › About › Licences and attributions: a card for each list of AttributionCards (services, licences, thanks). */
@Composable
fun LicencesContent() {
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
        item { SettingsHeader(title = stringResource(R.string.about_licences), subtitle = stringResource(R.string.credits_apache_desc)) }
        // Each index goes to AttributionCards. Its composable lambda is remembered under that
        // index, so each card keeps its own content across recompositions.
        items(listOf(8, 9, 10)) { index ->
            SettingsCard(Modifier.fillMaxWidth(), rememberComposableLambda(index, true, AttributionCards(index)).asLambda())
        }
    }
}
