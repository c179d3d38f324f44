package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R

/**
 * The watch-party page (route watch_party?code=), as the router calls it: outside a party, an
 * entry that starts one (or, with a code, joins that party and opens its media); in a party, its
 * code, its settings, its members (with the invite) and the leave action. A null manager takes the app's own (through the
 * settings' view model of the watch party).
 */
object CodeScreens {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun CodeScreen(code: String, onBack: Function0<*>, onOpenMedia: Function1<*, *>, manager: WatchPartyManager?, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            val party = manager ?: hiltViewModel<SettingsPreferencesViewModel>().store
            val session by party.sessionStateFlow.collectAsStateWithLifecycle()
            val firstFocus = remember { FocusRequester() }
            LaunchedEffect(session.party == null) { runCatching { firstFocus.requestFocus() } }
            // A code in the route (an invite link or code) joins that party; once this device is a
            // member of it, the host's media opens.
            LaunchedEffect(code) { if (code.isNotBlank() && party.sessionStateFlow.value.party == null) party.joinParty(code) }
            val joined = session.party?.takeIf { code.isNotBlank() && it.code.equals(code.trim(), ignoreCase = true) && !it.isHost() }
            LaunchedEffect(joined?.id) { if (joined != null) (onOpenMedia as (MediaInfo) -> Unit)(joined.media) }
            SettingsRoutePage(onBack as () -> Unit) {
                // A row a part, so that the page scrolls to the focused row, as the other settings pages do.
                LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.medium)) {
                    item { SettingsHeader(title = stringResource(R.string.party_title), subtitle = stringResource(R.string.party_caption)) }
                    val current = session.party
                    if (current == null) {
                        item {
                            SettingsItem(
                                title = stringResource(R.string.party_header),
                                subtitle = null,
                                onClick = { party.createParty() },
                                modifier = Modifier.fillMaxWidth().focusRequester(firstFocus)
                            )
                        }
                    } else {
                        item { PartyCodeRow(current.code, true) }
                        item { PartySettings(current, party::setHostOnly, party::setStreamSharing) }
                        // The members and the invite slot while seats remain; only the host removes a member, never itself.
                        item { showPartyMembers(current, System.currentTimeMillis(), { if (current.isHost() && it.id != current.memberId) party.removeMember(it.id) }) }
                        // Leaving as the host leaves the room at the service as well.
                        item { PartyControls(current, onLeave = { party.leaveParty() }, onEnd = { party.leaveParty() }) }
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
