package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.rounded.Smartphone
import androidx.compose.material.icons.rounded.StopCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile

var cachedIcon: ImageVector? = null
var cachedIconSecond: ImageVector? = null
var cachedIconThird: ImageVector? = null

// Shows the picker for the given torrent setting; other sections show nothing.
@Composable
fun P2pSettingsDialog(
    section: TorrentSection?,
    p2p: P2pSettings,
    onUpdate: ((P2pSettings) -> P2pSettings) -> Unit,
    onDismiss: () -> Unit,
) {
    when (section) {
        // onUpdate takes a transform, so the chosen value is copied onto the settings it is
        // handed, not onto the p2p captured here. Picking a value applies it and closes the dialog
        // at once.
        TorrentSection.PROFILE -> SwitchRow(
            title = stringResource(2131823349),
            items = TorrentProfile.entries.map {
                ChoiceItem(it, stringResource(profileTitleRes(it)), stringResource(profileDescriptionRes(it)))
            },
            selected = p2p.profile,
            onSelect = { value ->
                onUpdate { it.copy(profile = value) }
                onDismiss()
            },
            onDismiss = onDismiss,
            minWidth = 440.dp,
            maxHeight = 360.dp,
        )

        // Unlike the profile picker, cache entries have no per-item description, so a shared
        // subtitle explains the choice.
        TorrentSection.CACHE -> SwitchRow(
            title = stringResource(2131823333),
            items = TorrentCacheSize.entries.map { ChoiceItem(it, stringResource(cacheSizeLabelRes(it))) },
            selected = p2p.cacheSize,
            onSelect = { value ->
                onUpdate { it.copy(cacheSize = value) }
                onDismiss()
            },
            onDismiss = onDismiss,
            subtitle = stringResource(2131823332),
            minWidth = 420.dp,
            maxHeight = 360.dp,
        )

        else -> Unit
    }
}

@Composable
fun PartyControls(party: Party, onLeave: () -> Unit, onEnd: () -> Unit) {
    // This flag only gates the end-party confirmation; it is never set by the leave button.
    var showLeave by remember { mutableStateOf(false) }
    Column {
        FocusButton(
            stringResource(2131822706),
            null,
            onClick = onLeave,
            leadingIcon = Icons.AutoMirrored.Rounded.Logout,
        )
        // Only a host with other members can end the party for everyone
        if (party.isHost() && party.members.size > 1) {
            // Opens the confirmation instead of ending directly.
            FocusButton(
                stringResource(2131822681),
                null,
                onClick = { showLeave = true },
                leadingIcon = Icons.Rounded.StopCircle,
            )
        }
        IconWithLabel(Icons.Rounded.Smartphone, stringResource(2131822713))
    }
    // Ending the party waits for this confirmation, while leaving acts immediately. The flag is
    // cleared before onEnd runs, and cancelling clears it too, so the dialog closes either way.
    if (showLeave) ConfirmDialog(stringResource(2131822683), stringResource(2131822682), stringResource(2131822681), {
        showLeave = false
        onEnd()
    }) { showLeave = false }
}

@Composable
fun IconWithLabel(icon: ImageVector, label: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = 18.dp, vertical = DefaultSpacing.small),
        horizontalArrangement = Arrangement.spacedBy(DefaultSpacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label beside it carries the meaning, so the icon has no content description of its
        // own.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = LocalAppColors.current.textSecondary,
        )
        Text(
            text = label,
            color = LocalAppColors.current.textSecondary,
            style = LocalAppTypography.current.label,
        )
    }
}

@Composable
fun ClickableSurface(onClick: () -> Unit, content: @Composable () -> Unit) {
    // A focusedScale of 1f keeps the full-width card from growing when focused, so only colour,
    // border and shape mark focus.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = focusCardColors(),
        border = focusCardBorder(),
        shape = CardDefaults.shape(shape = focusCardShape()),
        scale = CardDefaults.scale(focusedScale = 1f),
    ) { content() }
}
