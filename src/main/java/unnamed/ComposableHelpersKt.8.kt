package unnamed

import com.sysalin.tv.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex

@Composable
fun showPartyMembers(
    party: Party,
    nowMillis: Long,
    onRemove: (PartyMember) -> Unit,
    modifier: Modifier = Modifier,
    pinnedAt: Long? = null
) {
    // Passed unchanged to every member slot; null when no pin time is given.
    val stickyEpoch = pinnedAt
    // Members already present on first composition are shown without an enter animation
    val initialIds = remember { party.members.map { it.id }.toSet() }
    var pickedMember by remember { mutableStateOf<PartyMember?>(null) }
    var inviteShown by remember { mutableStateOf(false) }
    Column {
        Row(
            Modifier.fillMaxWidth().padding(bottom = Spacing.headerGap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.account_party_count, party.members.size, party.maxMembers),
                Modifier.weight(1f),
                color = LocalThemePalette.current.accent,
                style = MaterialTheme.typography.labelLarge
            )
            // The seat dots get the same member count and capacity as the header text, so both
            // stay in step.
            drawSeatDots(party.members.size, party.maxMembers)
        }
        // key(member.id) ties each slot's remembered transition state to the member, so removing
        // or reordering members never hands one member's animation state to another.
        party.members.forEach { member ->
            key(member.id) {
                val visibleState = remember {
                    // Members from the first composition start visible and stay still; later
                    // arrivals start hidden with target true, so only newly joined members fade
                    // and expand in.
                    MutableTransitionState(member.id in initialIds).apply { targetState = true }
                }
                AnimatedVisibility(
                    visibleState,
                    enter = fadeIn(tween(240)) + expandVertically(tween(280))
                ) {
                    MemberSlot(party, member, nowMillis, stickyEpoch) { pickedMember = member }
                }
            }
        }
        // The invite slot appears only while seats remain; a full party shows no invite slot.
        if (party.members.size < party.maxMembers) {
            EmptySlot({ inviteShown = true }, InviteSlotStyle)
        }
    }
    // The dialog stays up while a member is picked and shows the member captured when their slot
    // was tapped.
    pickedMember?.let {
        ConfirmDialog(
            stringResource(R.string.account_party_remove_confirm, it.name),
            stringResource(R.string.account_party_remove),
            stringResource(R.string.share_stop),
            {
                // Removal runs before the picked member is cleared; both confirm and cancel clear
                // it, which closes the dialog.
                onRemove(it)
                pickedMember = null
            },
            { pickedMember = null }
        )
    }
    if (inviteShown) {
        InviteDialog(party.name, party.code) { inviteShown = false }
    }
}

@Composable
fun showDecoderModePicker(
    current: DecoderMode,
    onPick: (DecoderMode) -> Unit,
    onDismiss: () -> Unit
) {
    val options = listOf(
        ChoiceItem(DecoderMode.AUTO_SAFE, stringResource(R.string.decoder_mode_auto), stringResource(R.string.decoder_mode_auto_desc)),
        ChoiceItem(DecoderMode.HARDWARE_COPY, stringResource(R.string.decoder_mode_copy), stringResource(R.string.decoder_mode_copy_desc)),
        ChoiceItem(DecoderMode.HARDWARE_DIRECT, stringResource(R.string.decoder_mode_direct), stringResource(R.string.decoder_mode_direct_desc)),
        ChoiceItem(DecoderMode.DISABLED, stringResource(R.string.decoder_mode_disabled), stringResource(R.string.decoder_mode_disabled_desc)),
        ChoiceItem(DecoderMode.LEGACY_DIRECT_COPY, stringResource(R.string.decoder_mode_legacy), stringResource(R.string.decoder_mode_legacy_desc))
    )
    singleSelectDialog(stringResource(R.string.decoder_mode_title), options, current, onPick, onDismiss, stringResource(R.string.decoder_mode_hint), 460, 360)
}

@Composable
fun showNextEpisodeCard(
    nextEpisode: NextEpisode,
    onContinue: () -> Unit,
    onReturnToDetails: () -> Unit,
    modifier: Modifier
) {
    val playFocus = remember { FocusRequester() }
    val skipFocus = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Episodes get the season/episode prefix joined to the title; movies show the title alone.
    val label = if (!nextEpisode.isMovie)
        stringResource(R.string.season_episode_format, nextEpisode.season, nextEpisode.episode) + " - " + nextEpisode.title
    else
        nextEpisode.title
    // Keyed on the episode id, so focus is reset whenever a different next episode is shown, not
    // on every recomposition.
    LaunchedEffect(nextEpisode.id) {
        // Clearing first drops focus from whatever held it underneath the overlay before the watch
        // button takes it.
        focusManager.clearFocus()
        playFocus.requestFocus()
    }

    // 90% black plus zIndex 3 places the card over sibling content drawn at lower z-indices.
    Box(
        modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.9f), RectangleShape).zIndex(3f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.fillMaxWidth(0.78f).focusGroup().padding(horizontal = Spacing.screenPadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.next_episode_title),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                stringResource(R.string.next_episode_message),
                color = Color.White.copy(alpha = 0.72f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(Spacing.textGap))
            Text(
                stringResource(R.string.next_episode_note),
                color = Color.White.copy(alpha = 0.46f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelLarge
            )
            Text(
                label,
                color = Color.White.copy(alpha = 0.88f),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.height(14.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(Spacing.itemGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
                // D-pad moves between the two buttons; the direction flips for right-to-left layouts
                TvButton(
                    stringResource(R.string.next_episode_watch),
                    onClick = onContinue,
                    modifier = Modifier.focusRequester(playFocus).onKeyEvent {
                        // Only KeyDown is matched, so the matching KeyUp does not move focus a
                        // second time; returning true consumes the press and stops default focus
                        // traversal.
                        if (it.type == KeyEventType.KeyDown && it.key == (if (rtl) Key.DirectionLeft else Key.DirectionRight)) {
                            skipFocus.requestFocus()
                            true
                        } else false
                    },
                    autoFocus = true
                )
                TvButton(
                    stringResource(R.string.next_episode_return),
                    onClick = onReturnToDetails,
                    modifier = Modifier.focusRequester(skipFocus).onKeyEvent {
                        // The opposite arrow moves focus back to the watch button, so the pair
                        // always hands focus to each other.
                        if (it.type == KeyEventType.KeyDown && it.key == (if (rtl) Key.DirectionRight else Key.DirectionLeft)) {
                            playFocus.requestFocus()
                            true
                        } else false
                    },
                    autoFocus = false
                )
            }
        }
    }
}

@Composable
fun showShadowLevelPicker(
    current: ShowShadowLevel,
    onPick: (ShowShadowLevel) -> Unit,
    onDismiss: () -> Unit
) {
    val options = listOf(
        ChoiceItem(ShowShadowLevel.OFF, stringResource(R.string.subs_shadow_off)),
        ChoiceItem(ShowShadowLevel.LIGHT, stringResource(R.string.subs_shadow_light), stringResource(R.string.subs_shadow_light_desc)),
        ChoiceItem(ShowShadowLevel.MEDIUM, stringResource(R.string.subs_shadow_medium), stringResource(R.string.subs_shadow_medium_desc)),
        ChoiceItem(ShowShadowLevel.STRONG, stringResource(R.string.subs_shadow_strong), stringResource(R.string.subs_shadow_strong_desc))
    )
    singleSelectDialog(
        stringResource(R.string.subs_shadow_title),
        options, current, onPick, onDismiss, stringResource(R.string.subs_shadow_hint), 420, 320
    )
}

@Composable
fun showP2pPrompt(onEnableP2p: () -> Unit, onDismiss: () -> Unit) {
    val keys = remember { FocusRequester() }
    val message = stringResource(R.string.tv_p2p_prompt)
    // Layout direction derived from the prompt text itself
    val direction = remember(message) { layoutDirectionOf(message) }
    // Keyed on Unit, so focus is requested once when the prompt enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { keys.requestFocus() }
    // usePlatformDefaultWidth = false lets the prompt content set its own width instead of the
    // platform dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        P2pPromptContent(onDismiss, direction, message, keys, onEnableP2p)
    }
}
