package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/** One credited service or library: its name, what it is credited for, and its address. */
data class Attribution(val titleRes: Int, val descriptionRes: Int, val url: String)

/** The licences page's three lists, in the order the page shows them. */
object Attributions {
    /** The services whose data or sign-in the app uses. */
    @JvmField
    val services: List<Attribution> = listOf(
        Attribution(R.string.credits_tmdb, R.string.credits_tmdb_desc, "https://www.themoviedb.org"),
        Attribution(R.string.credits_trakt, R.string.credits_trakt_desc, "https://trakt.tv"),
        Attribution(R.string.credits_simkl, R.string.credits_simkl_desc, "https://simkl.com"),
        Attribution(R.string.credits_premiumize, R.string.credits_premiumize_desc, "https://www.premiumize.me"),
        Attribution(R.string.credits_mdblist, R.string.credits_mdblist_desc, "https://mdblist.com"),
        Attribution(R.string.credits_introdb, R.string.credits_introdb_desc, "https://introdb.app/"),
        Attribution(R.string.credits_imdb, R.string.credits_imdb_desc, "https://developer.imdb.com/non-commercial-datasets/"),
    )

    /** The licences of the libraries inside the app. */
    @JvmField
    val licences: List<Attribution> = listOf(
        Attribution(R.string.credits_apache, R.string.credits_apache_desc, "https://www.apache.org/licenses/LICENSE-2.0"),
        Attribution(R.string.credits_libmpv, R.string.credits_libmpv_desc, "https://github.com/jarnedemeulemeester/libmpv-android"),
    )

    /** The thanks entry. */
    @JvmField
    val thanks: List<Attribution> = listOf(
        Attribution(R.string.credits_thanks, R.string.credits_thanks_desc, "https://github.com/chrisbanes/haze/blob/1.7.2/LICENSE"),
    )
}

/** Settings › About › Licences and attributions: every entry with its address. */
@Composable
fun LicencesContent() {
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
        item { SettingsHeader(title = stringResource(R.string.about_licences), subtitle = stringResource(R.string.credits_apache_desc)) }
        items(Attributions.services + Attributions.licences + Attributions.thanks) { entry ->
            SettingsItem(
                title = stringResource(entry.titleRes),
                subtitle = stringResource(entry.descriptionRes),
                value = entry.url,
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = null
            )
        }
    }
}
