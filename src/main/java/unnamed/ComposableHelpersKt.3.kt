package unnamed

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import kotlin.coroutines.resume
import kotlinx.coroutines.delay

@Composable
fun SettingsContent(
    settings: PlaybackSettings,
    keepCodecInfoBuffer: Boolean,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onOpenDialog: (String) -> Unit
) {
    val activeSourceType = settings.sourceType
    val doviProfile = settings.dolbyVisionProfile
    val displayMatchMode = settings.displayMatchMode
    // Every control below is disabled when the source type is EXTERNAL, so these settings can only
    // be changed in app mode.
    val isAppMode = activeSourceType != SourceType.EXTERNAL

    val context = LocalContext.current
    // Walks the ContextWrapper chain up to the hosting Activity, if any
    val activity = remember(context) {
        var current = context
        while (current !is Activity && current is ContextWrapper) {
            current = current.baseContext
        }
        // This is null when the chain ends without an Activity. The polling effect then does
        // nothing and playerState stays at DEFAULT.
        current as? Activity
    }
    var playerState by remember { mutableStateOf(PlayerState.DEFAULT) }

    // This loop ends only when the effect is cancelled, either because the activity changes or
    // because this composable leaves composition. Each pass waits one second and then reads the
    // state on the UI thread.
    LaunchedEffect(activity) {
        activity?.let { act ->
            while(true) {
                delay(1000)
                try {
                    val state = kotlinx.coroutines.suspendCancellableCoroutine<PlayerState?> { cont ->
                        act.runOnUiThread {
                            try {
                                cont.resume(PlayerState.DEFAULT)
                            } catch (_: Exception) {
                                cont.resume(null)
                            }
                        }
                    }
                    // A null result keeps the previous state instead of resetting it.
                    state?.let { playerState = it }
                } catch (_: Exception) {}
            }
        }
    }

    val watchNextFocusRequester = remember { FocusRequester() }

    // A display counts as usable only if it is supported and not restricted. Both the info icons
    // and the range-matching subtitle depend on this.
    val isDisplaySupported = playerState.isSupported && !playerState.isRestricted
    val showModeIcon = displayMatchMode != DisplayMatchMode.OFF ||
        (settings.dynamicRangeMatching && isDisplaySupported)

    SectionHeader(stringResource(2131822765))
    settingsItem(
        title = stringResource(2131822758),
        icon = null,
        subtitle = when (displayMatchMode.ordinal) {
            // These branches follow the enum's declaration order. Reordering DisplayMatchMode
            // changes the labels, and adding a constant reaches the throw.
            0 -> stringResource(2131822759)
            1 -> stringResource(2131822761)
            2 -> stringResource(2131822762)
            else -> throw NoWhenBranchMatchedException()
        },
        onClick = { onOpenDialog(PlaybackSettings.KEY_DISPLAY_MATCH_MODE) },
        modifier = Modifier.focusRequester(watchNextFocusRequester),
        enabled = isAppMode,
        trailingIcon = if (showModeIcon) Icons.Rounded.Info else null,
        trailingIconTint = LocalAppColors.current.accent
    )
    toggleSetting(
        title = stringResource(2131822856),
        subtitle = stringResource(if (isDisplaySupported) 2131822858 else 2131822857),
        checked = settings.dynamicRangeMatching,
        onCheckedChange = {
            onUpdate { it.copy(dynamicRangeMatching = !settings.dynamicRangeMatching) }
        },
        enabled = isAppMode,
        trailingIcon = if (settings.dynamicRangeMatching && isDisplaySupported) Icons.Rounded.Info else null,
        trailingIconTint = LocalAppColors.current.accent
    )

    // The three callbacks turn off mode matching, range matching, or both in a single update.
    DisplayModeControls(
        playerState,
        displayMatchMode != DisplayMatchMode.OFF,
        settings.dynamicRangeMatching,
        { onUpdate { it.copy(displayMatchMode = DisplayMatchMode.OFF) } },
        { onUpdate { it.copy(dynamicRangeMatching = false) } },
        { onUpdate { it.copy(displayMatchMode = DisplayMatchMode.OFF, dynamicRangeMatching = false) } },
        watchNextFocusRequester
    )

    if (settings.supportsDoviConversion()) {
        // The two container-copy toggles below show as checked and enabled only for DV81_LIBDOVI.
        // With any other profile the stored flags are kept but appear off and cannot be changed.
        val isDvProfile81FromMediaInfo = doviProfile == DolbyVisionProfile.DV81_LIBDOVI

        SectionHeader(stringResource(2131822810))
        settingsItem(
            title = stringResource(2131821926),
            icon = null,
            subtitle = when (doviProfile.ordinal) {
                // This mapping depends on DolbyVisionProfile's declaration order. A sixth constant
                // would throw here.
                0 -> stringResource(2131821941)
                1 -> stringResource(2131821945)
                2 -> stringResource(2131821943)
                3 -> stringResource(2131821949)
                4 -> stringResource(2131821947)
                else -> throw NoWhenBranchMatchedException()
            },
            onClick = { onOpenDialog(PlaybackSettings.KEY_DOVI_CONVERSION_ENGINE) },
            enabled = isAppMode
        )

        toggleSetting(
            title = stringResource(2131820836),
            subtitle = stringResource(2131820835),
            checked = settings.copyContainerHdr && isDvProfile81FromMediaInfo,
            onCheckedChange = { onUpdate { it.copy(copyContainerHdr = !settings.copyContainerHdr) } },
            enabled = isAppMode && isDvProfile81FromMediaInfo
        )
        toggleSetting(
            title = stringResource(2131820834),
            subtitle = stringResource(2131820833),
            checked = settings.copyContainerDvcc && isDvProfile81FromMediaInfo,
            onCheckedChange = { onUpdate { it.copy(copyContainerDvcc = !settings.copyContainerDvcc) } },
            enabled = isAppMode && isDvProfile81FromMediaInfo
        )
        toggleSetting(
            title = stringResource(2131820892),
            subtitle = stringResource(2131820891),
            checked = settings.adaptToDeviceStrict,
            onCheckedChange = {
                onUpdate { it.copy(adaptToDeviceStrict = !settings.adaptToDeviceStrict) }
            },
            enabled = isAppMode
        )
        toggleSetting(
            title = stringResource(2131822882),
            subtitle = stringResource(2131822883),
            checked = keepCodecInfoBuffer,
            onCheckedChange = { onUpdate { it.copy(keepCodecInfoBuffer = !keepCodecInfoBuffer) } },
            enabled = isAppMode
        )


        SectionHeader(stringResource(2131822808))
        toggleSetting(
            title = stringResource(2131822817),
            subtitle = stringResource(2131822816),
            checked = settings.hdr10PlusDetect,
            onCheckedChange = { onUpdate { it.copy(hdr10PlusDetect = !settings.hdr10PlusDetect) } },
            enabled = isAppMode
        )
    }

    val engineSelection = settings.playerEngine
    // The engine section appears only when the player engine is MVP_PLAYER or AUTO.
    if (engineSelection == PlayerEngine.MVP_PLAYER || engineSelection == PlayerEngine.AUTO) {
        SectionHeader(stringResource(2131822826))

        settingsItem(
            title = stringResource(2131820870),
            icon = null,
            subtitle = when (settings.smartEngineMode.ordinal) {
                // This mapping depends on the declaration order of smartEngineMode's enum. A new
                // constant would throw here.
                0 -> stringResource(2131820868)
                1 -> stringResource(2131820859)
                2 -> stringResource(2131820864)
                3 -> stringResource(2131820866)
                4 -> stringResource(2131820862)
                else -> throw NoWhenBranchMatchedException()
            },
            onClick = { onOpenDialog("smart_engine_mode") },
            enabled = isAppMode
        )

        toggleSetting(
            title = stringResource(2131820858),
            subtitle = stringResource(2131820857),
            checked = settings.autoBufferTuning,
            onCheckedChange = { onUpdate { it.copy(autoBufferTuning = !settings.autoBufferTuning) } },
            enabled = isAppMode
        )
    }
}

@Composable
fun InfoItemList(viewModel: PlayerViewModel, modifier: Modifier) {
    val context = LocalContext.current
    val infoItem = remember { InfoItem(context) }
    val items = remember { mutableStateOf<List<InfoEntry>>(emptyList()) }
    val infoManager = remember { mutableStateOf<Any?>(null) }
    // The Unit key means collection starts once per composition. A different viewModel passed
    // later is not picked up.
    LaunchedEffect(Unit) {
        viewModel.mediaInfo.collect { info ->
            infoManager.value = info
            items.value = infoItem.describe(info)
        }
    }

    // Nothing is drawn until the first non-empty description arrives, and nothing is drawn again
    // if a later one is empty.
    if (items.value.isEmpty()) return

    // 0x99 alpha is 153/255, which gives roughly 60% opaque black behind the text.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8))
            .background(Color(0x99000000))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        for (entry in items.value) {
            Row {
                // A fixed 64dp label width combined with a monospace font lines the values up in
                // one column.
                Text(
                    entry.label,
                    modifier = Modifier.width(64.dp),
                    color = Color(0xFF8A8A8A),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Monospace
                )
                // Ordinals 0, 1 and 2 map to a normal light colour, bold amber and bold red. This
                // relies on the status enum keeping that order.
                val (textColor, fontWeight) = when (entry.status.ordinal) {
                    0 -> Color(0xFFF0F0F0) to FontWeight.Medium
                    1 -> Color(0xFFFFB300) to FontWeight.Bold
                    2 -> Color(0xFFF44336) to FontWeight.Bold
                    else -> throw NoWhenBranchMatchedException()
                }
                Text(
                    entry.value,
                    color = textColor,
                    fontSize = 11.sp,
                    fontWeight = fontWeight,
                    fontFamily = FontFamily.Monospace
                )
            }
        }
    }
}

@Composable
fun BackButton(focusRequester: FocusRequester, downFocusRequester: FocusRequester, onBack: () -> Unit, onClick: () -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(12)
    val description = stringResource(2131822948)
    // D-pad down always moves to downFocusRequester. With a focused scale of 1.0 and transparent
    // containers, the only visible focus cue is the border.
    Surface(
        onClick = onClick,
        modifier = modifier
            .focusRequester(focusRequester)
            .focusProperties { down = downFocusRequester }
            .semantics { contentDescription = description }
            .onPreviewKeyEvent { event ->
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    // Back is handled on KeyUp only, so KeyDown passes through. Returning true
                    // stops the release from reaching other handlers.
                    onBack()
                    true
                } else {
                    false
                }
            },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            focusedContainerColor = Color.Transparent
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(AppBorderWidths.unfocused, Color.Transparent), shape = shape),
            focusedBorder = Border(LocalAppBorders.current.stroke(AppBorderWidths.focused, 1.0f), shape = shape)
        )
    ) {
        Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = null)
    }
}
