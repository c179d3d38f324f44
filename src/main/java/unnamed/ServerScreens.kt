package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo

/**
 * ServerEntryScreen: the media-server catalog opened from a srv1: item or addon (detail and
 * catalog_see_all), as the router calls it. ServerSetupScreen: the plugins page (route plugins).
 */
object ServerScreens {
    @JvmStatic
    fun ServerEntryScreen(navController: t65, backStackEntry: t55, composer: Composer, changed: Int) =
        SelectorDialog.HomeScopedScreen(navController, backStackEntry, composer, changed)

    /**
     * A repository URL to add, then each installed repository (refresh, remove) with its
     * scrapers: selecting a scraper switches it on or off, its button runs a test. The last
     * action's message shows under the header.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ServerSetupScreen(onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            val viewModel = hiltViewModel<PluginViewModel>()
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            var repositoryUrl by remember { mutableStateOf("") }
            SettingsRoutePage(onBack as () -> Unit) {
                LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
                    item { SettingsHeader(title = stringResource(R.string.plugins_title), subtitle = stringResource(R.string.settings_plugins_desc)) }
                    val message = state.errorMessage ?: state.successMessage
                    if (message != null) {
                        item { Text(text = message, color = LocalAppColors.current.textSecondary) }
                    }
                    item {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                            OutlinedTextField(
                                value = repositoryUrl,
                                onValueChange = { repositoryUrl = it },
                                label = { Text(stringResource(R.string.plugins_repository_url)) },
                                singleLine = true,
                                modifier = Modifier.weight(1f)
                            )
                            SettingsButton(stringResource(R.string.plugins_add), {
                                viewModel.addRepository(repositoryUrl.trim())
                                repositoryUrl = ""
                            }, isPrimary = true, enabled = repositoryUrl.isNotBlank() && !state.isAddingRepo)
                        }
                    }
                    for (repository in state.repositories as List<PluginRepository>) {
                        item(key = "repo:" + repository.url) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                                SettingsItem(title = repository.name, subtitle = repository.url, onClick = {}, modifier = Modifier.weight(1f), trailingIcon = null)
                                SettingsButton(stringResource(R.string.plugins_refresh), { viewModel.refreshRepository(repository.url) }, enabled = !state.isLoading)
                                SettingsButton(stringResource(R.string.plugins_remove), { viewModel.removeRepository(repository.url) }, enabled = !state.isLoading)
                            }
                        }
                        val scrapers = (state.scrapers as List<ScraperInfo>).filter { it.repositoryId == repository.id }
                        items(scrapers, key = { "scraper:" + it.repositoryId + ":" + it.id }) { scraper ->
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                                SettingsItem(
                                    title = scraper.name,
                                    subtitle = scraper.version,
                                    value = stringResource(if (scraper.enabled) R.string.plugins_scraper_on else R.string.plugins_scraper_off),
                                    onClick = { viewModel.toggleScraper(scraper.id, !scraper.enabled) },
                                    modifier = Modifier.weight(1f).fillMaxWidth(),
                                    trailingIcon = null
                                )
                                SettingsButton(stringResource(R.string.plugins_test), { viewModel.testScraper(scraper.id) }, enabled = !state.isTesting)
                            }
                        }
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
