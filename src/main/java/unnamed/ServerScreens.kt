/*
 * Gathers three screens that take the composer and change flags as plain arguments, so code that
 * is not itself composable can draw them. ServerEntryScreen hands everything on to
 * SelectorDialog.HomeScopedScreen. The other two build a composable body and run it through its
 * (Composer, Int) form. Both bodies collect a Hilt view model's state flow with
 * collectAsStateWithLifecycle, so each new state recomposes their LazyColumn. Their buttons pass
 * work to the view model or repository and only reset their own text fields. Typed text lives in
 * remember, so it survives recomposition but is lost once the screen leaves composition.
 */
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo

/**
 * ServerEntryScreen: the media-server catalog opened from a srv1: item or addon (detail and
 * catalog_see_all), as the router calls it. ServerSetupScreen: the plugins page (route plugins).
 * ServersContent: the media servers of the connections settings.
 */
object ServerScreens {
    /**
     * Draws nothing itself: all four arguments go unchanged to SelectorDialog.HomeScopedScreen.
     */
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
        // The page body gets its view model from Hilt and collects uiState with the lifecycle. The
        // typed repository URL is held in remember, so each keystroke recomposes without losing
        // the text.
        val body: @Composable () -> Unit = {
            val viewModel = hiltViewModel<PluginViewModel>()
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            var repositoryUrl by remember { mutableStateOf("") }
            SettingsRoutePage(onBack as () -> Unit) {
                // Rows come in this order: the header, the last message if there is one, the add
                // row, then each repository followed by its own scrapers.
                LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
                    item { SettingsHeader(title = stringResource(R.string.plugins_title), subtitle = stringResource(R.string.settings_plugins_desc)) }
                    // An error wins over a success message. When both are null no message row is
                    // added, and the add row moves up.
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
                            // Hands the trimmed URL to the view model, then clears the field. The
                            // button stays disabled while the field is blank or only spaces, and
                            // while an add is running, so repeated presses during one add send
                            // nothing more.
                            SettingsButton(stringResource(R.string.plugins_add), {
                                viewModel.addRepository(repositoryUrl.trim())
                                repositoryUrl = ""
                            }, isPrimary = true, enabled = repositoryUrl.isNotBlank() && !state.isAddingRepo)
                            // Only asks the view model to start. The QR dialog below appears once
                            // state.isQrModeActive is true.
                            SettingsButton(stringResource(R.string.plugins_qr), { viewModel.startQrMode() })
                        }
                    }
                    // A plain loop that runs while the list content is built, so the repository
                    // rows are rebuilt whenever state.repositories changes.
                    for (repository in state.repositories as List<PluginRepository>) {
                        // The key is built from the URL, and a lazy list needs unique keys, so
                        // each repository's URL must be unique in the list.
                        item(key = "repo:" + repository.url) {
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                                SettingsItem(title = repository.name, subtitle = repository.url, onClick = {}, modifier = Modifier.weight(1f), trailingIcon = null)
                                // Refresh and Remove both identify the repository by URL, not by
                                // id, and both are disabled while state.isLoading is true.
                                SettingsButton(stringResource(R.string.plugins_refresh), { viewModel.refreshRepository(repository.url) }, enabled = !state.isLoading)
                                SettingsButton(stringResource(R.string.plugins_remove), { viewModel.removeRepository(repository.url) }, enabled = !state.isLoading)
                            }
                        }
                        // Picks this repository's scrapers by repositoryId. For example, scrapers
                        // with repository ids 7, 7 and 9 give the first two under repository 7. A
                        // scraper whose repositoryId matches no listed repository is not shown
                        // here.
                        val scrapers = (state.scrapers as List<ScraperInfo>).filter { it.repositoryId == repository.id }
                        // The key joins repository id and scraper id, so one scraper id used in
                        // two repositories still gives two distinct keys.
                        items(scrapers, key = { "scraper:" + it.repositoryId + ":" + it.id }) { scraper ->
                            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                                // Shows on or off from scraper.enabled, and a click asks for the
                                // opposite value, so each press flips the scraper.
                                SettingsItem(
                                    title = scraper.name,
                                    subtitle = scraper.version,
                                    value = stringResource(if (scraper.enabled) R.string.plugins_scraper_on else R.string.plugins_scraper_off),
                                    onClick = { viewModel.toggleScraper(scraper.id, !scraper.enabled) },
                                    modifier = Modifier.weight(1f).fillMaxWidth(),
                                    trailingIcon = null
                                )
                                // A single isTesting flag covers every Test button, so all of them
                                // are disabled while any test runs.
                                SettingsButton(stringResource(R.string.plugins_test), { viewModel.testScraper(scraper.id) }, enabled = !state.isTesting)
                            }
                        }
                    }
                }
            }
            if (state.isQrModeActive) {
                // Shown only while QR mode is active, with the bitmap and server URL from state;
                // dismissing it calls stopQrMode.
                QrCodeDialog(state.qrCodeBitmap, state.serverUrl, stringResource(R.string.plugins_qr_title), { viewModel.stopQrMode() }, 168, Modifier)
            }
            state.pendingRepoChange?.let { change ->
                ConfirmDialog(stringResource(R.string.plugins_title), stringResource(R.string.plugins_pending_add, change.url), stringResource(R.string.plugins_add), { viewModel.confirmPendingChange() }, { viewModel.rejectPendingChange() })
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The media servers (ContentBuilderLambda kind 6 lays out the same list): each saved server with
     * its address and whether it is connected; selecting one connects it (ActionLambda2 kind 22), its
     * Remove button ends its session (kind 21) and forgets it. Under them, an address and a name to
     * add a server, which then connects. The first row takes [focusRequester].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ServersContent(focusRequester: FocusRequester, onRouteSelected: (Any?) -> Unit, modifier: Modifier?, composer: Composer, changed: Int) {
        // The servers body takes connections and their failures from the repository's state, and
        // pending from the view model's pendingConnectionId. The remembered tearing flag goes to
        // the remove action, and address and name hold the add row's text.
        val body: @Composable () -> Unit = {
            val viewModel = hiltViewModel<ReactiveStateViewModel>()
            val state by viewModel.repository.state.collectAsStateWithLifecycle()
            val pending by viewModel.pendingConnectionId.collectAsStateWithLifecycle()
            val context = LocalContext.current
            val tearing = remember { mutableStateOf(false) }
            var address by remember { mutableStateOf("") }
            var name by remember { mutableStateOf("") }
            LazyColumn(modifier = modifier ?: Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
                item(key = "servers_label") {
                    SettingsHeader(title = stringResource(R.string.servers_label), subtitle = stringResource(R.string.settings_servers_desc))
                }
                // Only the empty note depends on this check; the add row below is always present,
                // so a first server can still be added.
                if (state.connections.isEmpty()) {
                    item(key = "servers_empty") { Text(text = stringResource(R.string.servers_empty), color = LocalAppColors.current.textSecondary) }
                }
                // Keyed by connectionId, so connection ids must be unique across the list.
                items(state.connections, key = { "server:" + it.connectionId }) { connection ->
                    val failure = state.failures[connection.connectionId]
                    // Connected wins over a stored failure. Otherwise a Throwable shows its
                    // message or, if it has none, its class's simple name: an IOException without
                    // a message shows IOException. Anything else reads as not connected.
                    val status = when {
                        connection.connected -> stringResource(R.string.servers_connected)
                        failure is Throwable -> failure.message ?: failure.javaClass.simpleName
                        else -> stringResource(R.string.servers_not_connected)
                    }
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                        // The status under the address: a long error wraps there, the name and address keep their width.
                        SettingsItem(
                            title = connection.label,
                            subtitle = connection.address + "\n" + status,
                            onClick = { ActionLambda2(viewModel, connection, context, 22).invoke() },
                            modifier = Modifier.weight(1f).then(if (connection == state.connections.first()) Modifier.focusRequester(focusRequester) else Modifier),
                            enabled = pending == null,
                            trailingIcon = null
                        )
                        // Runs action kind 21, with the tearing flag, first, and only then removes
                        // the connection from the repository.
                        SettingsButton(stringResource(R.string.plugins_remove), {
                            ActionLambda2(viewModel, tearing, connection, 21).invoke()
                            viewModel.repository.removeConnection(connection.connectionId)
                        })
                    }
                }
                item(key = "servers_add_label") {
                    Text(text = stringResource(R.string.servers_add_label), color = LocalAppColors.current.textPrimary)
                }
                item(key = "servers_add") {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                        // The address goes to addServer as typed, without trimming.
                        OutlinedTextField(
                            value = address,
                            onValueChange = { address = it },
                            label = { Text(stringResource(R.string.settings_field_server_url)) },
                            singleLine = true,
                            modifier = Modifier.weight(1f)
                        )
                        // The name may stay blank; only the address and the pending state decide
                        // whether Add is enabled.
                        OutlinedTextField(
                            value = name,
                            onValueChange = { name = it },
                            label = { Text(stringResource(R.string.servers_name_hint)) },
                            singleLine = true,
                            modifier = Modifier.weight(1f)
                        )
                        // addServer returns the new connection, which is connected at once through
                        // action kind 22, the same as a row click, before both fields clear. Add
                        // is disabled while any connection is pending.
                        SettingsButton(stringResource(R.string.plugins_add), {
                            val connection = viewModel.addServer(name, address)
                            ActionLambda2(viewModel, connection, context, 22).invoke()
                            address = ""
                            name = ""
                        }, isPrimary = true, enabled = address.isNotBlank() && pending == null)
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
