/*
 * Renders the supporters and contributors page. SupportersScreen is a Composer-taking entry point
 * that builds a composable body. That body obtains the view model when none is passed, collects
 * both lists with lifecycle awareness and hands them to SupportersContent inside a settings route
 * page. SupportersContent lays out a header, then one row per supporter and one per contributor.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R

/**
 * The supporters and contributors page (route supporters_contributors), as the router calls it. A
 * null view model takes the app's own.
 */
object SupportersScreens {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SupportersScreen(viewModel: SupportersViewModel?, onBack: Function0<*>, composer: Composer, changed: Int) {
        // The body lambda is cast to a (Composer, Int) function and invoked with the caller's
        // composer and changed flags. This relies on a composable lambda accepting those two extra
        // arguments.
        val body: @Composable () -> Unit = {
            val model = viewModel ?: hiltViewModel<SupportersViewModel>()
            val supporters by model.supporters.collectAsStateWithLifecycle()
            val contributors by model.contributors.collectAsStateWithLifecycle()
            SettingsRoutePage(onBack as () -> Unit) {
                SupportersContent(supporters, contributors)
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}

/** Settings › About › Supporters and contributors: each supporter, then each contributor with their contributions. */
@Composable
fun SupportersContent(supporters: List<Supporter>, contributors: List<GitHubContributor>) {
    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
        item { SettingsHeader(title = stringResource(R.string.about_supporters), subtitle = stringResource(R.string.credits_thanks_desc)) }
        // Supporter rows have no action, and each one shows the same supporter label as its
        // subtitle.
        items(supporters) { supporter ->
            SettingsItem(
                title = supporter.name,
                subtitle = stringResource(R.string.category_supporter),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = null
            )
        }
        // Contributor rows show the login as the subtitle and the contribution total as the value,
        // and clicking one does nothing.
        items(contributors) { contributor ->
            SettingsItem(
                title = contributor.name,
                subtitle = contributor.githubLogin,
                value = contributor.totalContributions.toString(),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = null
            )
        }
    }
}
