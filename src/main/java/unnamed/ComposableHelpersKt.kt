/*
 * Builds the Compose UI pieces behind a TV app's settings, watch party, playback and dialog
 * screens, plus a few plain helpers for watch progress, player launch parameters, bounded response
 * reading, external id maps, pointer event forwarding and rendering of a nested block tree. Most
 * settings rows read one immutable settings object and report a change to the caller, either as a
 * full copy with one field changed or as a transform lambda that the caller applies to its own
 * current value. Picker composables turn enum entries or fixed keys into ChoiceItem lists and hand
 * them to a shared single-choice dialog, and most of them apply the chosen value and then close.
 * Dialogs that need D-pad focus create a FocusRequester and request focus from a LaunchedEffect
 * once they are composed. The lock icon vector is built once and kept in a top-level mutable var,
 * so later compositions reuse it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import com.sysalin.tv.R
import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Info
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.text.style.TextOverflow
import java.util.Locale
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.path
import com.sysalin.tv.domain.model.Stream
import java.io.IOException
import java.net.URLEncoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okio.Buffer
import okio.BufferedSource
import android.view.MotionEvent
import android.widget.Toast
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.domain.model.MemberTier
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.expandVertically
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import kotlinx.collections.immutable.persistentMapOf
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.key
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex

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
    // onUpdate receives a transform rather than a finished value, so the caller copies into its
    // own latest P2pSettings. Each selection first applies the change and then calls onDismiss, so
    // picking an entry always closes the dialog.
    when (section) {
        TorrentSection.PROFILE -> SwitchRow(
            title = stringResource(2131823349),
            items = TorrentProfile.entries.map {
                // Entries follow TorrentProfile declaration order, and each one carries both its
                // title and its description string.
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

        // Unlike profiles, cache size entries carry only a label, and the dialog gets a subtitle
        // string instead of per-item descriptions.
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

/**
 * Leaving is always offered and calls onLeave straight away. Ending the party goes through a
 * confirmation whose visibility lives in local remembered state, and onEnd runs only after that
 * confirmation.
 */
@Composable
fun PartyControls(party: Party, onLeave: () -> Unit, onEnd: () -> Unit) {
    // Despite its name, this flag shows the end-party confirmation, not a leave confirmation. It
    // is remembered without keys, so it survives changes to party while this composable stays in
    // the tree.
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
            // Tapping this button only opens the confirmation. The party is ended later, from the
            // dialog's confirm callback.
            FocusButton(
                stringResource(2131822681),
                null,
                onClick = { showLeave = true },
                leadingIcon = Icons.Rounded.StopCircle,
            )
        }
        // A static hint row with an icon; it is not focusable and takes no action.
        IconWithLabel(Icons.Rounded.Smartphone, stringResource(2131822713))
    }
    // Confirming clears the flag before calling onEnd, and dismissing only clears it. The same
    // string resource serves as the end button's label and as the dialog's confirm label.
    if (showLeave) ConfirmDialog(stringResource(2131822683), stringResource(2131822682), stringResource(2131822681), {
        showLeave = false
        onEnd()
    }) { showLeave = false }
}

/**
 * The icon has no content description, so accessibility services read only the label. Icon and
 * text share the theme's secondary text color, and the icon is fixed at 16dp.
 */
@Composable
fun IconWithLabel(icon: ImageVector, label: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = 18.dp, vertical = AppSpacing.small),
        horizontalArrangement = Arrangement.spacedBy(AppSpacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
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

/**
 * A full-width clickable card whose content is laid out as a vertically centered row. focusedScale
 * 1 stops the card from growing on focus, so focus shows only through the colors, border and shape
 * helpers.
 */
@Composable
fun ClickableSurface(onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = focusCardColors(),
        border = focusCardBorder(),
        shape = CardDefaults.shape(shape = focusCardShape()),
        scale = CardDefaults.scale(focusedScale = 1f),
    ) { Row(verticalAlignment = Alignment.CenterVertically) { content() } }
}

/**
 * Each toggle here hands onUpdate a copy of the whole PlaybackConfig with one field flipped, and
 * each picker row only asks the caller to open a dialog by its SettingsDialog key. Rows inside the
 * advancedEnabled blocks are added or removed rather than disabled, while enabled only greys out
 * rows that are shown.
 */
@Composable
fun TorrentSettingsSection(settings: PlaybackConfig, onUpdate: (PlaybackConfig) -> Unit, onOpenDialog: (SettingsDialog) -> Unit) {
    // Every item is read-only while an external player handles playback
    val enabled = settings.audioPreference != AudioPreference.EXTERNAL
    // Computed once from the whole config and used for both advanced blocks below.
    val advancedEnabled = isEnabledFor(settings)
    SectionHeader(stringResource(R.string.torrent_section))
    // Click lambdas are remembered per onOpenDialog, so a row keeps the same handler across
    // recompositions unless the callback itself changes.
    settingsItem(stringResource(R.string.pref_transcoding), null, getLabelForCode(settings.primaryLanguage, androidx.compose.runtime.currentComposer), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.PRIMARY_LANGUAGE) } }, enabled = enabled)
    val secondaryCode = settings.secondaryLanguage
    // Picks the label in this order: null shows the none label, 'original' in any letter case
    // shows the original-audio label, a known code shows its display name, and an unknown code
    // shows the raw code. For example, 'fr' missing from supportedLanguages is shown as 'fr'.
    val languageLabel = if (secondaryCode == null) stringResource(R.string.dialog_subtitle_style_none) else if (secondaryCode.equals("original", true)) stringResource(R.string.audio_mode_original) else { supportedLanguages.firstOrNull { it.code == secondaryCode }?.let { displayName(it) } ?: secondaryCode }
    settingsItem(stringResource(R.string.pref_subtitle_font), null, languageLabel, remember(onOpenDialog) { { onOpenDialog(SettingsDialog.SECONDARY_LANGUAGE) } }, enabled = enabled)
    if (advancedEnabled) {
        // Keyed on settings as well as onUpdate because the lambda copies the settings it
        // captured. Without the settings key, a second press would flip the field of an old
        // snapshot and could undo other changes.
        toggleSetting(stringResource(R.string.pref_subtitle_opt_out), stringResource(R.string.pref_subtitle_opt_out_desc), settings.subtitleOptOut, remember(onUpdate, settings) { { onUpdate(settings.copy(subtitleOptOut = !settings.subtitleOptOut)) } }, enabled = enabled)
        // Engines without a style of their own show the standard label.
        settingsItem(stringResource(R.string.pref_subtitle_style), stringResource(R.string.pref_subtitle_style_desc), when (settings.subtitleStyle) { PlayerEngine.TORRENT -> stringResource(R.string.subtitle_style_standard); PlayerEngine.VLC -> stringResource(R.string.subtitle_style_outlined); PlayerEngine.EXTERNAL_PLAYER -> stringResource(R.string.subtitle_style_background); PlayerEngine.WEBVIEW -> stringResource(R.string.subtitle_style_semi_transparent); else -> stringResource(R.string.subtitle_style_standard) }, remember(onOpenDialog) { { onOpenDialog(SettingsDialog.SUBTITLE_STYLE) } }, enabled = enabled)
    }
    // Shown whatever advancedEnabled says, between the two advanced blocks.
    toggleSetting(stringResource(R.string.pref_subtitle_preserve_lines), stringResource(R.string.pref_subtitle_preserve_lines_desc), settings.preserveLines, remember(onUpdate, settings) { { onUpdate(settings.copy(preserveLines = !settings.preserveLines)) } }, enabled = enabled)
    if (advancedEnabled) {
        SectionSubheader(stringResource(2131820806))
        SectionHeader(stringResource(2131820807), style = SectionHeaderStyle.Warning)
        // mode is an integer processing mode. The rows below treat 0 and 2 specially: direct play
        // is editable only in 2, prefetch everywhere except 2, and the segment proxy everywhere
        // except 0.
        val mode = settings.processingMode
        settingsItem(stringResource(R.string.correction_transcoding), null, getModeLabel(mode, androidx.compose.runtime.currentComposer), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.PROCESSING_MODE) } }, enabled = enabled)
        // Outside mode 2 the row still shows the stored value but cannot be changed.
        toggleSetting(stringResource(R.string.pref_transcode_dolby_direct_play), stringResource(R.string.pref_transcode_dolby_direct_play_desc), settings.dolbyDirectPlay, remember(onUpdate, settings) { { onUpdate(settings.copy(dolbyDirectPlay = !settings.dolbyDirectPlay)) } }, enabled = enabled && mode == 2)
        // Depends on the stored dolbyDirectPlay flag, not on mode, so these rows stay visible
        // after a switch away from mode 2 when the flag was left on.
        if (settings.dolbyDirectPlay) {
            settingsItem(stringResource(R.string.transcoding_dolby_output_mode), null, settings.outputFormat.label, remember(onOpenDialog) { { onOpenDialog(SettingsDialog.OUTPUT_FORMAT) } }, enabled = enabled)
            toggleSetting(stringResource(R.string.pref_transcode_hdr10_to_dv), stringResource(R.string.pref_transcode_hdr10_to_dv_desc), settings.hdr10ToDv, remember(onUpdate, settings) { { onUpdate(settings.copy(hdr10ToDv = !settings.hdr10ToDv)) } }, enabled = enabled)
            // Disabled when the output format's channel layout ends in '.1', for example '5.1' or
            // '7.1'. Any other layout leaves it editable.
            settingsItem(stringResource(2131820827), stringResource(2131820832), getOutputOptionLabel(settings.outputOption), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.OUTPUT_OPTION) } }, enabled = enabled && !settings.outputFormat.channelLayout.endsWith(".1"))
        }
        // Editable in every mode except 2, the reverse of the direct-play toggle above.
        toggleSetting(stringResource(R.string.pref_smart_prefetch), stringResource(R.string.pref_smart_prefetch_desc), settings.smartPrefetch, remember(onUpdate, settings) { { onUpdate(settings.copy(smartPrefetch = !settings.smartPrefetch)) } }, enabled = enabled && mode != 2)
        // Shown as off in mode 0 whatever is stored, and editable only outside mode 0. A press
        // flips the stored value, not the shown one, so a stored true in mode 0 returns once the
        // mode changes.
        toggleSetting(stringResource(R.string.pref_segment_proxy), stringResource(R.string.pref_segment_proxy_desc), settings.segmentProxy && mode != 0, remember(settings, onUpdate) { { onUpdate(settings.copy(segmentProxy = !settings.segmentProxy)) } }, enabled = enabled && mode != 0)
    }
}

/**
 * Peer-to-peer cache rows. The toggles pass onUpdate a full P2pSettings copy, and the other rows
 * either open a dialog by key or call the clear callback.
 */
@Composable
fun TorrentCacheSection(p2p: P2pSettings, onUpdate: (P2pSettings) -> Unit, onOpenDialog: (SettingsDialog) -> Unit, onClearTorrentCache: () -> Unit) {
    val profile = p2p.profile
    // Turning the cache on is applied at once. Turning it off opens a confirmation dialog instead
    // of updating, so the actual change comes from that dialog.
    toggleSetting(stringResource(R.string.torrent_cache_enabled_title), null, p2p.cacheEnabled, remember(p2p, onUpdate, onOpenDialog) { { if (p2p.cacheEnabled) onOpenDialog(SettingsDialog.DISABLE_TORRENT_CACHE) else onUpdate(p2p.copy(cacheEnabled = true)) } })
    toggleSetting(stringResource(R.string.torrent_cloud_sync_title), stringResource(R.string.torrent_cloud_sync_desc), p2p.cloudSync, remember(p2p, onUpdate) { { onUpdate(p2p.copy(cloudSync = !p2p.cloudSync)) } })
    // The row title comes from the profile's label resource, and its value line shows the
    // profile's description.
    settingsItem(stringResource(R.string.torrent_profile), stringResource(profileLabelRes(profile)), stringResource(profileDescriptionRes(profile)), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.TORRENT_PROFILE) } })
    settingsItem(stringResource(R.string.torrent_cache_size_title), stringResource(R.string.torrent_cache_size_desc), stringResource(getCacheSizeLabel(p2p.cacheSize)), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.TORRENT_CACHE_SIZE) } })
    // The summary string is shown unchanged, and the row is clickable only while canClearCache is
    // true.
    settingsItem(title = stringResource(R.string.torrent_clear_cache_title), subtitle = p2p.cacheSummary, onClick = onClearTorrentCache, enabled = p2p.canClearCache)
}

/**
 * Display matching, Dolby Vision and engine sections of the playback settings. Toggles pass
 * onUpdate transforms that compute the new value from the settings captured at composition rather
 * than from the transform's argument, so each press flips the value that was on screen. Picker
 * rows pass a string key to onOpenDialog, and every row is disabled while the source type is
 * EXTERNAL.
 */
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
    // Anything other than an EXTERNAL source counts as app mode, and every row below takes this as
    // its enabled flag.
    val isAppMode = activeSourceType != SourceType.EXTERNAL

    val context = LocalContext.current
    // Walks the ContextWrapper chain up to the hosting Activity, if any
    val activity = remember(context) {
        var current = context
        // Stops at the first Activity, or at a context that is not a ContextWrapper. In that
        // second case activity is null and the polling effect below does nothing.
        while (current !is Activity && current is ContextWrapper) {
            current = current.baseContext
        }
        current as? Activity
    }
    // Starts as DEFAULT and changes only through the polling effect below.
    var playerState by remember { mutableStateOf(PlayerState.DEFAULT) }

    // Keyed on the resolved Activity, so the loop restarts when it changes and stops with the
    // composition. Once a second it switches to the UI thread, waits for the state returned there
    // and stores it when it is non-null. Exceptions inside the iteration are swallowed, so the
    // loop keeps running after a failed read.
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
                    state?.let { playerState = it }
                } catch (_: Exception) {}
            }
        }
    }

    // Attached to the first row and also handed to DisplayModeControls, so both use the same focus
    // target.
    val watchNextFocusRequester = remember { FocusRequester() }

    // Display features count only when the player state reports them as supported and not
    // restricted.
    val isDisplaySupported = playerState.isSupported && !playerState.isRestricted
    // The info icon shows when display matching is on, or when dynamic range matching is on and
    // the display supports it.
    val showModeIcon = displayMatchMode != DisplayMatchMode.OFF ||
        (settings.dynamicRangeMatching && isDisplaySupported)

    SectionHeader(stringResource(2131822765))
    settingsItem(
        title = stringResource(2131822758),
        icon = null,
        subtitle = when (displayMatchMode.ordinal) {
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
    // The subtitle switches between two strings according to display support, and the info icon
    // needs both the setting and that support.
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

    // The three callbacks turn off display matching, dynamic range matching, or both together in
    // one update.
    DisplayModeControls(
        playerState,
        displayMatchMode != DisplayMatchMode.OFF,
        settings.dynamicRangeMatching,
        { onUpdate { it.copy(displayMatchMode = DisplayMatchMode.OFF) } },
        { onUpdate { it.copy(dynamicRangeMatching = false) } },
        { onUpdate { it.copy(displayMatchMode = DisplayMatchMode.OFF, dynamicRangeMatching = false) } },
        watchNextFocusRequester
    )

    // The whole Dolby Vision block, including the HDR10+ header, appears only when the settings
    // support conversion.
    if (settings.supportsDoviConversion()) {
        // The two container copy toggles below apply only to this profile. With any other profile
        // they show as off and are disabled.
        val isDvProfile81FromMediaInfo = doviProfile == DolbyVisionProfile.DV81_LIBDOVI

        SectionHeader(stringResource(2131822810))
        settingsItem(
            title = stringResource(2131821926),
            icon = null,
            subtitle = when (doviProfile.ordinal) {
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

        // The checked state is masked by the profile check, but a press flips the stored field,
        // which stays as stored until the profile matches again.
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
        // Unlike its neighbours, this toggle reads its state from the keepCodecInfoBuffer
        // parameter, and the transform flips that parameter rather than the settings' own field.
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
    // Engine rows appear only when the engine selection is MVP_PLAYER or AUTO.
    if (engineSelection == PlayerEngine.MVP_PLAYER || engineSelection == PlayerEngine.AUTO) {
        SectionHeader(stringResource(2131822826))

        settingsItem(
            title = stringResource(2131820870),
            icon = null,
            subtitle = when (settings.smartEngineMode.ordinal) {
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

/**
 * Overlay of label/value rows describing the current media info. It collects the view model's
 * mediaInfo for as long as it stays composed and draws nothing while the description list is
 * empty.
 */
@Composable
fun InfoItemList(viewModel: PlayerViewModel, modifier: Modifier) {
    val context = LocalContext.current
    // Remembered without keys, so it is built once with the first context and kept for the life of
    // this composable.
    val infoItem = remember { InfoItem(context) }
    val items = remember { mutableStateOf<List<InfoEntry>>(emptyList()) }
    val infoManager = remember { mutableStateOf<Any?>(null) }
    // Keyed on Unit, so collection starts once and is not restarted if viewModel changes. Each
    // emission replaces the whole list with a fresh description.
    LaunchedEffect(Unit) {
        viewModel.mediaInfo.collect { info ->
            infoManager.value = info
            items.value = infoItem.describe(info)
        }
    }

    // The early return skips the Column as well, so no background box is drawn for an empty list.
    if (items.value.isEmpty()) return

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8))
            .background(Color(0x99000000))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(3.dp)
    ) {
        for (entry in items.value) {
            Row {
                // A fixed 64dp monospace label column keeps the values lined up across rows.
                Text(
                    entry.label,
                    modifier = Modifier.width(64.dp),
                    color = Color(0xFF8A8A8A),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = FontFamily.Monospace
                )
                // The status ordinal picks the value style: 0 gets a light color at medium weight,
                // while 1 and 2 get bold text in two distinct colors. Any other ordinal throws.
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

/**
 * A transparent surface whose focus shows only through the border stroke. Moving down from it goes
 * to downFocusRequester, and the semantics description is resolved once from a string resource.
 */
@Composable
fun BackButton(focusRequester: FocusRequester, downFocusRequester: FocusRequester, onBack: () -> Unit, onClick: () -> Unit, modifier: Modifier) {
    val shape = RoundedCornerShape(12)
    val description = stringResource(2131822948)
    Surface(
        onClick = onClick,
        modifier = modifier
            .focusRequester(focusRequester)
            .focusProperties { down = downFocusRequester }
            .semantics { contentDescription = description }
            .onPreviewKeyEvent { event ->
                if (event.key == Key.Back && event.type == KeyEventType.KeyUp) {
                    // Back is matched on key-up and consumed, so onBack runs once per press and
                    // ancestors never see the event. Selection still goes through onClick.
                    onBack()
                    true
                } else {
                    // Every other key passes on to normal handling.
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

@JvmField
var primaryVector: VectorAsset? = null

@JvmField
var secondaryVector: VectorAsset? = null

// Shown only while a requested access is still missing; the message, button and action depend on which one.
@Composable
fun AccessBanner(
    state: AccessGrants,
    wantsFirst: Boolean,
    wantsSecond: Boolean,
    onFixBoth: () -> Unit,
    onFixFirst: () -> Unit,
    onFixSecond: () -> Unit,
    host: ActionHost,
) {
    // Nothing is shown until the grant state reports ready, so the banner does not flash while
    // grants are still loading.
    if (!state.ready) return
    val firstMissing = wantsFirst && !state.firstGranted
    val secondMissing = wantsSecond && !state.secondGranted
    // Hidden when no wanted access is missing. For example, wantsFirst true with firstGranted true
    // and wantsSecond false shows nothing.
    if (!firstMissing && !secondMissing) return
    // The message, button text and action all use the same order: both missing, then only the
    // first, and otherwise only the second.
    val messageRes = if (firstMissing && secondMissing) 2131822751 else if (firstMissing) 2131822755 else 2131822756
    val buttonRes = if (firstMissing && secondMissing) 2131822752 else if (firstMissing) 2131822753 else 2131822754
    val action = if (firstMissing && secondMissing) onFixBoth else if (firstMissing) onFixFirst else onFixSecond
    val accent = LocalAppColors.current.accent
    val dimens = defaultDimens
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(cardCornerRadius))
            .background(LocalAppColors.current.cardBackground)
            .border(dimens.borderWidth, accent.copy(alpha = 0.55f), RoundedCornerShape(cardCornerRadius))
            .padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(warningIcon(), null, Modifier.size(20.dp), accent)
            Spacer(Modifier.width(10.dp))
            Text(
                stringResource(2131822757),
                color = LocalAppColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LocalAppTypography.current.titleSmall,
            )
        }
        Spacer(Modifier.height(6.dp))
        Text(
            stringResource(messageRes),
            color = LocalAppColors.current.textSecondary,
            style = LocalAppTypography.current.bodySmall,
        )
        Spacer(Modifier.height(dimens.itemGap))
        val buttonText = stringResource(buttonRes)
        // Remembered per action, so the button keeps one handler while the same set of accesses is
        // missing. The chosen callback runs through host.execute rather than being called
        // directly.
        val onClick = remember(action) { { host.execute(action) } }
        ActionButton(buttonText, null, onClick = onClick)
    }
}

/**
 * Maps the open dialog kind to its picker. Each picker applies the picked value through an
 * onUpdate transform and then calls onDismiss, while null or any other kind shows nothing.
 */
@Composable
fun SettingsEditor(
    option: DialogKind?,
    settings: PlaybackSettings,
    onUpdate: ((PlaybackSettings) -> PlaybackSettings) -> Unit,
    onDismiss: () -> Unit,
) {
    when (option) {
        DialogKind.FONT -> SubtitleFontPicker(
            settings.subtitleFont,
            { value -> onUpdate { it.copy(subtitleFont = value) }; onDismiss() },
            onDismiss
        )
        // This dialog gets one preset pair, the 'original' key with its label, next to the current
        // audio language.
        DialogKind.SOURCE -> OptionInputDialog(
            stringResource(R.string.option_source),
            settings.audioLanguage,
            true,
            listOf("original" to stringResource(R.string.option_source_original)),
            { value -> onUpdate { it.copy(audioLanguage = value) }; onDismiss() },
            onDismiss
        )
        DialogKind.LAYOUT -> ProfileChoicePicker(
            settings.profile,
            { value -> onUpdate { it.copy(profile = value) }; onDismiss() },
            onDismiss
        )
        // This kind edits logLevel, and its options follow LogLevel declaration order.
        DialogKind.SIZE -> {
            val title = stringResource(R.string.option_size_title)
            val message = stringResource(R.string.option_size_message)
            val items = LogLevel.entries.map { ChoiceItem(it, logLevelLabel(it)) }
            ChoicePicker(
                title,
                items,
                settings.logLevel,
                { value -> onUpdate { it.copy(logLevel = value) }; onDismiss() },
                onDismiss,
                message,
                420.dp,
                320.dp
            )
        }
        DialogKind.SHADOW -> ShadowStylePicker(
            settings.shadowStyle,
            { value -> onUpdate { it.copy(shadowStyle = value) }; onDismiss() },
            onDismiss
        )
        DialogKind.DELAY -> DelayPicker(
            settings.delay,
            { value -> onUpdate { it.copy(delay = value) }; onDismiss() },
            onDismiss
        )
        else -> Unit
    }
}

@Composable
fun SourcePicker(current: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    // Three fixed keys in this order. The picked key string is passed to onSelect unchanged.
    val rows = listOf(
        "default" to stringResource(R.string.option_source_default),
        "device" to stringResource(R.string.option_source_device),
        "original" to stringResource(R.string.option_source_original),
    )
    val originalHint = stringResource(R.string.option_source_original_hint)
    // Only the 'original' entry carries a hint; the others get null.
    val items = rows.map { (key, label) ->
        ChoiceItem(key, label, hint = if (key == "original") originalHint else null)
    }
    ChoicePicker(
        title = stringResource(R.string.option_source),
        items = items,
        selected = current,
        onSelect = onSelect,
        onDismiss = onDismiss,
        width = 400.dp,
        height = 320.dp,
    )
}

@Composable
fun SubtitleFontPicker(current: String, onSelect: (String) -> Unit, onDismiss: () -> Unit) {
    // The default key comes first, followed by the font families sorted by their labels.
    val families = subtitleFontFamilies.sortedBy { subtitleFontLabel(it) }
    val familyItems = families.map {
        // The glyph is the id upper-cased with Locale.ROOT, so locale rules such as the Turkish
        // dotted i never change the letters.
        ChoiceItem(it.id, subtitleFontLabel(it), glyph = it.id.uppercase(Locale.ROOT))
    }
    ChoicePicker(
        title = stringResource(R.string.option_subtitle_font),
        items = listOf(ChoiceItem("default", stringResource(R.string.option_source_default))) + familyItems,
        selected = current,
        onSelect = onSelect,
        onDismiss = onDismiss,
        width = 400.dp,
        height = 320.dp,
    )
}

/**
 * Options follow ProfileChoice declaration order and show each entry's own label property rather
 * than a string resource.
 */
@Composable
fun ProfileChoicePicker(choice: ProfileChoice, onSelect: (ProfileChoice) -> Unit, onDismiss: () -> Unit) {
    val title = stringResource(R.string.option_layout)
    val message = stringResource(R.string.option_layout_message)
    val items = ProfileChoice.entries.map { ChoiceItem(it, it.label) }
    ChoicePicker(
        title,
        items,
        choice,
        onSelect,
        onDismiss,
        message,
        420.dp,
        420.dp
    )
}

/**
 * Tracks whether the current item has played for ten seconds past the first position seen while
 * playing. A different id starts fresh state, and a start of 0 means nothing has been recorded
 * yet, so position 0 is ignored. For example, a first playing call at 5_000 stores start 5_000, a
 * call at 12_000 changes nothing, and one at 15_001 marks it counted. Paused calls and counted
 * items come back unchanged.
 */
fun updateProgress(previous: ProgressInfo, id: String?, position: Long, playing: Boolean) = run {
    val current = if (previous.id != id) ProgressInfo(id) else previous
    if (playing && position > 0 && !current.counted) {
        // The first position is remembered; ten seconds past it the item counts as watched.
        if (current.startPosition == 0L) current.copy(startPosition = position)
        else if (position > current.startPosition + 10_000) current.copy(counted = true) else current
    } else current
}

/**
 * True when either flag is set.
 */
fun isActive(instant: Boolean, playing: Boolean) = playing || instant

/**
 * Compares the type name ignoring case. For example, 'movie' gives MOVIE, 'FOLDER' gives
 * COLLECTION and 'Episode' gives null.
 */
fun LibraryItem.toContentKind() = when {
    type.equals("Movie", ignoreCase = true) -> ContentKind.MOVIE
    type.equals("Series", ignoreCase = true) -> ContentKind.SERIES
    type.equals("BoxSet", ignoreCase = true) || type.equals("Folder", ignoreCase = true) -> ContentKind.COLLECTION
    else -> null
}

/**
 * The label area animates with a fade when showLabel changes, using the content lambda from
 * partyCodeLabelContent. size is passed straight to CodeText.
 */
@Composable
fun PartyCodeRow(code: String, showLabel: Boolean, modifier: Modifier = Modifier, size: Float = 48f) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedContent(
            targetState = showLabel,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "partyCodeLabel",
            content = partyCodeLabelContent
        )
        CodeText(code, size = size)
    }
}

fun addStreamLaunchParams(
    playerViewModel: PlayerViewModel,
    stream: Stream,
    isTorrent: Boolean
) {
    // Headers become a JSON object string before encoding. An empty map turns into null, which
    // urlEncode writes as an empty string, so a stream with no headers sends ''. Sources become a
    // JSON array string the same way, and startFromBeginning is always 'false'.
    mapOf(
        "streamUrl" to if (isTorrent) {
            "torrent://${stream.effectiveInfoHash}"
        } else {
            // Non-torrent streams use the URL the view model already holds.
            playerViewModel.getStreamUrl()
        },
        // Torrent playback carries no request headers
        "headers" to urlEncode(
            (if (isTorrent) emptyMap<String, String>() else playerViewModel.getHeaders())
                .takeIf { it.isNotEmpty() }
                ?.mapValues { JsonPrimitive(it.value) }
                ?.let { JsonObject(it) }
                ?.toString()
        ),
        "videoId" to (playerViewModel.getVideoId() ?: ""),
        "season" to (playerViewModel.getSeason()?.toString() ?: ""),
        "episode" to (playerViewModel.getEpisode()?.toString() ?: ""),
        "episodeTitle" to urlEncode(playerViewModel.getEpisodeTitle()),
        "streamName" to urlEncode(stream.name ?: stream.addonName),
        "bingeGroup" to (stream.behaviorHints?.bingeGroup ?: ""),
        "filename" to urlEncode(stream.behaviorHints?.filename),
        "videoHash" to (stream.behaviorHints?.videoHash ?: ""),
        "videoSize" to (stream.behaviorHints?.videoSize?.toString() ?: ""),
        "addonName" to urlEncode(stream.addonName),
        "addonLogo" to urlEncode(stream.addonLogo),
        "streamDescription" to urlEncode(stream.description),
        "infoHash" to (stream.effectiveInfoHash ?: ""),
        "fileIdx" to (stream.effectiveFileIdx?.toString() ?: ""),
        "sources" to urlEncode(
            stream.sources?.map { JsonPrimitive(it) }?.let { JsonArray(it) }?.toString()
        ),
        "audioDelayMs" to (stream.behaviorHints?.audioDelayMs?.toString() ?: ""),
        "audioDelayLanguage" to urlEncode(stream.behaviorHints?.audioDelayLanguage),
        "startFromBeginning" to "false",
    ).forEach { (key, value) ->
        playerViewModel.getLaunchParams().set(key, value)
    }
}

/**
 * Null becomes an empty string. URLEncoder uses form encoding, where a space becomes '+', and the
 * replace turns that into '%20' while a real plus stays '%2B'. For example, 'a b+c' becomes
 * 'a%20b%2Bc'.
 */
fun urlEncode(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8").replace("+", "%20")

/**
 * Focus is requested once, on first composition, for whichever element DialogContent attaches the
 * requester to. Confirm and dismiss are passed through unchanged, so closing the dialog is up to
 * the caller.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    AppDialog(onDismiss, title, message) {
        DialogContent(focusRequester, confirmLabel, onConfirm, onDismiss)
    }
}

/**
 * Priority is an int where 0, 1 and 2 mean smart, cached and none. Any other value matches no
 * option, so nothing is shown as selected.
 */
@Composable
fun PrioritySelectionDialog(priority: Int, onPrioritySelected: (Int) -> Unit, onDismiss: () -> Unit) {
    val smartTitle = stringResource(R.string.debrid_priority_smart)
    val smartDescription = stringResource(R.string.debrid_priority_smart_desc)
    val cachedTitle = stringResource(R.string.debrid_priority_cached)
    val cachedDescription = stringResource(R.string.debrid_priority_cached_desc)
    val noneTitle = stringResource(R.string.debrid_priority_none)
    val noneDescription = stringResource(R.string.debrid_priority_none_desc)
    UiSettings.singleSelectDialog(
        title = stringResource(R.string.debrid_stream_selection_priority),
        options = listOf(
            ChoiceItem(0, smartTitle, smartDescription),
             ChoiceItem(1, cachedTitle, cachedDescription),
            ChoiceItem(2, noneTitle, noneDescription)
        ),
        selectedValue = priority,
        onSelect = onPrioritySelected,
        onDismiss = onDismiss,
        close = stringResource(R.string.cancel),
        maxWidth = 420,
        maxHeight = 320,
    )
}

/**
 * The when is exhaustive over the three profiles, so a new profile will not compile until it is
 * mapped here and in the description lookup.
 */
fun TorrentProfile.profileLabelRes(): Int = when (this) {
    TorrentProfile.Cinema -> R.string.settings_torrent_profile_cinema
    TorrentProfile.Turbo -> R.string.settings_torrent_profile_turbo
    TorrentProfile.Light -> R.string.settings_torrent_profile_light
}

/**
 * Same exhaustive mapping as the label lookup, but to description strings.
 */
fun TorrentProfile.profileDescriptionRes(): Int = when (this) {
    TorrentProfile.Cinema -> R.string.settings_torrent_profile_cinema_desc
    TorrentProfile.Turbo -> R.string.settings_torrent_profile_turbo_desc
    TorrentProfile.Light -> R.string.settings_torrent_profile_light_desc
}

/**
 * Five modes shown in a fixed order: auto, HDR10 base layer, DV81, strip and off. The cancel label
 * comes from its own string.
 */
@Composable
fun DolbyVisionModeDialog(mode: DolbyVisionMode, onSelect: (DolbyVisionMode) -> Unit, onDismiss: () -> Unit) {
    val autoTitle = stringResource(R.string.dv_mode_auto)
    val autoDescription = stringResource(R.string.dv_mode_auto_desc)
    val dv81Title = stringResource(R.string.dv_mode_dv81)
    val dv81Description = stringResource(R.string.dv_mode_dv81_desc)
    val hdr10Title = stringResource(R.string.dv_mode_hdr10)
    val hdr10Description = stringResource(R.string.dv_mode_hdr10_desc)
    val stripTitle = stringResource(R.string.dv_mode_strip)
    val stripDescription = stringResource(R.string.dv_mode_strip_desc)
    val offTitle = stringResource(R.string.dv_mode_off)
    val offDescription = stringResource(R.string.dv_mode_off_desc)
    UiSettings.singleSelectDialog(
        title = stringResource(R.string.dv_mode),
        options = listOf(
            ChoiceItem(DolbyVisionMode.AUTO, autoTitle, autoDescription),
             ChoiceItem(DolbyVisionMode.HDR10_BASE_LAYER, hdr10Title, hdr10Description),
            ChoiceItem(DolbyVisionMode.DV81_LIBDOVI, dv81Title, dv81Description),
            ChoiceItem(DolbyVisionMode.STRIP_DV, stripTitle, stripDescription),
            ChoiceItem(DolbyVisionMode.OFF, offTitle, offDescription),
        ),
        selectedValue = mode,
        onSelect = onSelect,
        onDismiss = onDismiss,
        close = stringResource(R.string.dv_mode_cancel),
        maxWidth = 460,
        maxHeight = 360,
    )
}

/**
 * Three scrobble modes with descriptions. No close label is passed, so the single-select dialog
 * uses its own default for that parameter.
 */
@Composable
fun ScrobbleModeDialog(mode: ScrobbleMode, onSelect: (ScrobbleMode) -> Unit, onDismiss: () -> Unit) {
    UiSettings.singleSelectDialog(
        title = stringResource(R.string.integrations_scrobble_modal_title),
        options = listOf(
            ChoiceItem(ScrobbleMode.OFF, stringResource(R.string.integrations_scrobble_mode_off), stringResource(R.string.integrations_scrobble_mode_off_desc)),
            ChoiceItem(ScrobbleMode.START, stringResource(R.string.integrations_scrobble_mode_start), stringResource(R.string.integrations_scrobble_mode_start_desc)),
            ChoiceItem(ScrobbleMode.START_STOP, stringResource(R.string.integrations_scrobble_mode_start_stop), stringResource(R.string.integrations_scrobble_mode_start_stop_desc)),
        ),
        selectedValue = mode,
        onSelect = onSelect,
        onDismiss = onDismiss,
        maxWidth = 460,
        maxHeight = 320,
    )
}

/**
 * Reads the whole source into memory in chunks of at most 8192 bytes and decodes it as UTF-8. It
 * throws IOException as soon as more than 16777216 bytes have arrived. A maxBytes above that cap
 * is rejected before anything is read.
 */
@Throws(IOException::class)
fun readBodyWithLimit(source: BufferedSource, maxBytes: Long): String {
    if (maxBytes > 16777216L) {
        throw IOException("MDBList response exceeds size limit")
    }
    val buffer = Buffer()
    while (true) {
        // Read at most one byte past the limit so an oversized body is detected
        val allowance = (16777216L + 1 - buffer.size)
        // The loop throws once the buffer passes the cap, so allowance is always at least 1 here
        // and every read can make progress. read returns -1 at the end of the source.
        val read = source.read(buffer, minOf(8192L, allowance))
        if (read == -1L) break
        if (buffer.size > 16777216L) {
            throw IOException("MDBList response exceeds size limit")
        }
    }
    return buffer.readUtf8()
}

/**
 * Builds the rounded lock vector on first use and stores it in cachedLockIcon, so later
 * compositions reuse the same ImageVector. Path coordinates are in the 24×24 viewport, drawn at
 * 24dp by default.
 */
@Composable
fun LockIcon(modifier: Modifier = Modifier) {
    val imageVector = run {
        val existing = cachedLockIcon
        if (existing != null) return@run existing
        val built = ImageVector.Builder(
            name = "Rounded.Lock",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = false
        ).apply {
            // The first subpath outlines the body and the shackle. The next two trace the keyhole
            // circle around (12,15) with radius 2 and the inside of the shackle.
            path(fill = SolidColor(Color.Black)) {
                moveTo(18.0f, 8.0f)
                horizontalLineToRelative(-1.0f)
                lineTo(17.0f, 6.0f)
                curveToRelative(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                reflectiveCurveTo(7.0f, 3.24f, 7.0f, 6.0f)
                verticalLineToRelative(2.0f)
                lineTo(6.0f, 8.0f)
                curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                verticalLineToRelative(10.0f)
                curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                horizontalLineToRelative(12.0f)
                curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                lineTo(20.0f, 10.0f)
                curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                close()
                moveTo(12.0f, 17.0f)
                curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                close()
                moveTo(9.0f, 8.0f)
                lineTo(9.0f, 6.0f)
                curveToRelative(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f)
                reflectiveCurveToRelative(3.0f, 1.34f, 3.0f, 3.0f)
                verticalLineToRelative(2.0f)
                lineTo(9.0f, 8.0f)
                close()
            }
        }.build()
        cachedLockIcon = built
        built
    }
    // The icon is shown through IconWithLabel, so it takes that row's padding, 16dp size and
    // secondary tint.
    IconWithLabel(icon = imageVector, label = stringResource(R.string.integrations_mdblist_lock_title), modifier = modifier)
}

/**
 * Only ids that are present become keys, so an ExternalIds with every field null gives an empty
 * JSON object.
 */
fun ExternalIds.toIdMap(): JsonObject = buildJsonObject {
    imdb?.let { put("imdb", it) }
    tmdb?.let { put("tmdb", it) }
    tvdb?.let { put("tvdb", it) }
    trakt?.let { put("trakt", it) }
    mdblist?.let { put("mdblist", it) }
}

/**
 * Checks each id on its own: imdb must pass isImdbId, the numeric ids must be positive, tvdb must
 * parse to a positive Long, and mdblist must not be blank. Returns null when presentIds reports
 * nothing left. For example, tvdbId '0' with every other field null gives null.
 */
fun RawExternalIds.toExternalIdsOrNull(): ExternalIds? {
    val imdbId = imdbId?.takeIf { it.isImdbId() }
    val tmdbId = tmdbId?.takeIf { it > 0L }
    val tvdbId = tvdbId?.toLongOrNull()?.takeIf { it > 0L }
    val traktId = traktId?.takeIf { it > 0L }
    val mdblistId = mdblistId?.takeIf { it.isNotBlank() }

    return ExternalIds(
        imdbId,
        tmdbId,
        tvdbId,
        traktId,
        mdblistId,
    ).takeUnless { it.presentIds().isEmpty() }
}

/**
 * Each toggle reports the negation of the current value. The QR code shows only while stream
 * sharing is on and qrData is given.
 */
@Composable
fun PartySettings(
    party: Party,
    onHostOnlyChange: (Boolean) -> Unit,
    onSharingChange: (Boolean) -> Unit,
    qrData: String? = null,
) {
    Column {
        SettingsToggleRow(
            stringResource(R.string.party_setting_host_only),
            stringResource(R.string.party_setting_host_only_desc),
            party.hostOnly,
            { onHostOnlyChange(!party.hostOnly) },
        )
        SettingsToggleRow(
            stringResource(R.string.party_setting_sharing),
            stringResource(R.string.party_setting_sharing_desc),
            party.sharingStream,
            { onSharingChange(!party.sharingStream) },
            isLast = true,
        )

        if (party.sharingStream && qrData != null) {
            QrCodeImage(qrData)
        }
    }
}

@Composable
fun ImageDialog(
    imagePath: String,
    title: String,
    onDismiss: () -> Unit,
) {
    // Focus is requested once on entry for the focusable column inside the dialog.
    val focusRequester = remember { FocusRequester() }
    // A failed encode leaves the dialog without an image.
    val bitmap = remember(title) { runCatching { generateQrBitmap(420, 1, title) }.getOrNull() }
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    DetailDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.youtube_thumbnails),
        width = 640,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .focusable(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // When encoding failed, only the path text is shown.
            if (bitmap != null) {
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = imagePath,
                )
            }
            Text(text = imagePath)
        }
    }
}

/**
 * A pill-shaped badge with the tier's label over an animated gradient. Its measured size is fed
 * back into the brush, so the gradient always spans the pill's real width.
 */
@Composable
fun MemberBadge(tier: MemberTier, height: Dp) {
    // Exhaustive over the two tiers. Each stop list starts and ends on the same color, so both
    // edges of the wide gradient match while it slides.
    val style = remember(tier) {
        when (tier) {
            MemberTier.SUPPORTER -> MemberBadgeStyle(
                "Supporter",
                listOf(
                    0f to Color(0xFFD4843D),
                    0.5f to Color(0xFFFFDE90),
                    1f to Color(0xFFD4843D),
                ),
            )
            MemberTier.SUPPORTER_PLUS -> MemberBadgeStyle(
                "Supporter+",
                listOf(
                    0f to Color(0xFF91A8FF),
                    0.52f to Color(0xFFF08BD8),
                    0.78f to Color(0xFFFF9B8E),
                    1f to Color(0xFF91A8FF),
                ),
            )
        }
    }
    // Reset whenever the tier changes. The effect below sets it to true after the first
    // composition, so the container first sees false and then true.
    var isVisible by remember(tier) { mutableStateOf(false) }
    // Zero until the first layout pass. The brush clamps both sides to at least 1 so its math
    // never uses a zero width.
    var badgeSize by remember(tier) { mutableStateOf(IntSize.Zero) }
    val size = badgeSize
    val transition = rememberInfiniteTransition(label = "memberBadgeGradient")
    // Eases from 0 to 1 over 2750 ms, then back again, repeating forever.
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2750, easing = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "memberBadgeGradientProgress",
    )
    // The gradient is wider than the badge and slides across it along a 100 degree axis.
    val brush = remember(style, size, progress) {
        val width = size.width.toFloat().coerceAtLeast(1f)
        val badgeHeight = size.height.toFloat().coerceAtLeast(1f)
        val gradientWidth = 2.4f * width
        // The shift runs from 0 to -(1.4 × width). For example, width 100 gives a gradient 240
        // wide that moves 140 to the left at progress 1.
        val shift = progress.coerceIn(0f, 1f) * -(gradientWidth - width)
        val angle = Math.toRadians(100.0)
        // At 100 degrees dirX ≈ 0.985 and dirY ≈ 0.174, so the axis points mostly right and
        // slightly down the screen.
        val dirX = sin(angle).toFloat()
        val dirY = -cos(angle).toFloat()
        // Projects the gradient box onto the axis so the stops cover all of it. For example, width
        // 100 and height 40 give 40×0.174 + 240×0.985 ≈ 243.3.
        val length = abs(badgeHeight * dirY) + abs(gradientWidth * dirX)
        // Middle of the shifted gradient box; start and end sit half an axis length on either side
        // of it.
        val center = Offset(gradientWidth / 2f + shift, badgeHeight / 2f)
        val halfAxis = Offset(dirX * length / 2f, dirY * length / 2f)
        Brush.linearGradient(
            *style.colorStops.toTypedArray(),
            start = center - halfAxis,
            end = center + halfAxis,
        )
    }
    LaunchedEffect(tier) {
        isVisible = true
    }
    // The second argument scales with the badge height at 14%, for example 5.6dp for a 40dp badge.
    MemberBadgeContainer(isVisible, 0.14f * height) {
        Box(
            modifier = Modifier
                .height(height)
                .onSizeChanged { badgeSize = it }
                .background(brush, RoundedCornerShape(50)),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = style.label)
        }
    }
}

/**
 * Dialog for editing the API key. Done saves the typed text through the view model and passes
 * onClick on to saveApiKey, and each event from viewModel.events shows a saved toast. Dismissing
 * the dialog calls onConfirm.
 */
@Composable
fun SettingsScreen(
    apiKey: String,
    viewModel: SettingsViewModel,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Keyed on apiKey, so any typed text is replaced when the stored key changes.
    var inputText by remember(apiKey) { mutableStateOf(apiKey) }
    var isFocused by remember { mutableStateOf(false) }
    val keyFocusRequester = remember { FocusRequester() }
    val density = LocalDensity.current
    val settingsState by viewModel.settingsState.collectAsState()
    val context = LocalContext.current
    val settingsSavedNotification = stringResource(R.string.detail_dialog_saved_label)
    // Collects for as long as the dialog is composed. The toast text is resolved before collection
    // starts, so the collector only uses a plain string and the captured context.
    LaunchedEffect(Unit) {
        viewModel.events.collect {
            Toast.makeText(context, settingsSavedNotification, Toast.LENGTH_SHORT).show()
        }
    }
    DetailDialog(
        onDismiss = onConfirm,
        title = stringResource(R.string.home_screen_settings_title),
        subtitle = stringResource(R.string.home_screen_settings_description),
        width = 700,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedTextField(
                value = inputText,
                onValueChange = { inputText = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(keyFocusRequester)
                    .onFocusChanged { isFocused = it.isFocused },
                singleLine = true,
                keyboardActions = KeyboardActions(onDone = { viewModel.saveApiKey(inputText, onClick) }),
            )
        }
    }
}

/** Runs [block] on the cancel form of this event's [MotionEvent], shifted by -[offset]. */
fun PointerEvent.toCancelMotionEventScope(offset: Offset, block: (MotionEvent) -> Unit) {
    dispatchMotionEvent(offset, block, true)
}

/** Runs [block] on this event's [MotionEvent], shifted by -[offset]. */
fun PointerEvent.toMotionEventScope(offset: Offset, block: (MotionEvent) -> Unit) {
    dispatchMotionEvent(offset, block, false)
}

// Location and action of the shared MotionEvent are restored after the block runs.
fun PointerEvent.dispatchMotionEvent(offset: Offset, block: (MotionEvent) -> Unit, cancel: Boolean) {
    // Throws IllegalArgumentException when the PointerEvent has no platform MotionEvent.
    val event = requireNotNull(motionEvent) { "The PointerEvent receiver cannot have a null MotionEvent." }
    val oldAction = event.action
    if (cancel) {
        event.action = MotionEvent.ACTION_CANCEL
    }
    // Subtracting the offset moves coordinates into the block's space. For example, an event at
    // (100,50) with offset (20,10) reaches the block at (80,40).
    event.offsetLocation(-offset.x, -offset.y)
    block(event)
    // Reverses the offset and then the action, so the shared event goes back to its earlier
    // location and action once the block returns.
    event.offsetLocation(offset.x, offset.y)
    event.action = oldAction
}

/**
 * Shows the stored API key as clickable text that opens the editing dialog. All three callbacks
 * passed to the dialog close it, and the second also clears the stored key by saving an empty
 * string.
 */
@Composable
fun AccountSection(
    viewModel: SettingsViewModel = hiltViewModel(),
    dropdownFocusRequester: FocusRequester,
) {
    val uiState by viewModel.settingsState.collectAsState()
    var showDialog by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        SectionHeader(
            stringResource(R.string.quickplay_section_title),
            stringResource(R.string.quickplay_section_subtitle),
        )
        // weight(1f) lets the card take the remaining height of the column.
        SettingsCard(modifier = Modifier.fillMaxWidth().weight(1f)) {
            Text(
                text = uiState.apiKey,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(dropdownFocusRequester)
                    .clickable { showDialog = true },
            )
        }
    }
    if (showDialog) {
        SettingsScreen(
            uiState.apiKey,
            viewModel,
            { showDialog = false },
            {
                viewModel.saveApiKey("") {}
                showDialog = false
            },
            { showDialog = false },
        )
    }
}

/**
 * Keeps only the party's current members whose presence is still loading or buffering, then drops
 * ignored ids. The result follows the iteration order of the presence map and is empty when nobody
 * qualifies.
 */
fun getBufferingPeerIds(party: Party, ignored: Set<String>): ArrayList<String> =
    party.presence.values
        .filter { party.findMember(it.memberId) != null }
        .filter { it.status == PresenceStatus.Loading || it.status == PresenceStatus.Buffering }
        .map { it.memberId }
        .filterTo(ArrayList()) { it !in ignored }

/**
 * Draws a block with a vertical bar at the left padding offset, renders its non-divider children,
 * then recurses into the nested divider block. Each nesting level therefore adds its own bar and
 * padding.
 */
@Composable
internal fun renderTreeNode(content: String, node: TypedItem, style: ModifierSet) {
    // An unspecified style color falls back to the theme text color.
    val color = style.color.takeOrElse { LocalColors.current.text }
    val thickness = LocalDimens.current.dividerThickness
    val outerPadding = LocalPadding.current.divider
    val textPadding = LocalPadding.current.dividerText
    val barPadding = LocalPadding.current.dividerBar
    val components = LocalComponents.current

    Column(
        modifier = Modifier
            .drawBehind {
                // Vertical bar along the start edge of the nested block
                val x = barPadding.calculateLeftPadding(layoutDirection).toPx()
                drawLine(
                    color = color,
                    start = Offset(x, 0f),
                    end = Offset(x, size.height),
                    strokeWidth = thickness.toPx(),
                )
            }
            .padding(outerPadding),
    ) {
        // Divider-type children are left out here and reached through nestedOf, which returns at
        // most one nested block.
        val children = node.getChildren().filter { it.type != BlockKind.DividerType }
        val nested = nestedOf(node, BlockKind.DividerType)

        if (children.isNotEmpty()) {
            Column(modifier = Modifier.padding(textPadding)) {
                // showHeader false removes each child's leading spacer, so the children sit
                // directly under the padding.
                children.forEach { renderNodeContent(it, components, content, showHeader = false) }
            }
            // The 8dp spacer only separates children from a nested block. With no children, the
            // nested block follows directly.
            if (nested != null) { Spacer(Modifier.height(8.dp)) }
        }
        nested?.let { renderTreeNode(content, it, style) }
    }
}

/**
 * Sends a node to the matching component renderer. Any unmatched type renders its children
 * recursively with the same flags, so container nodes pass straight through.
 */
@Composable
internal fun renderNodeContent(
    node: TypedItem,
    components: hq1,
    content: String,
    showHeader: Boolean = true,
    showFooter: Boolean = true,
) {
    // A new model is built on every call, with the current link handler and an empty extras map.
    val item = MarkdownNodeModel(content, node, LocalLinkHandler.current, persistentMapOf())
    // The block spacing is added before every node while showHeader is true, including container
    // nodes whose children then add spacing of their own.
    if (showHeader) { Spacer(Modifier.height(LocalPadding.current.block)) }

    when (node.type) {
        LineBreakKind.Primary -> components.primary(item)
        LineBreakKind.Secondary -> components.secondary(item)
        BlockKind.CodeFence -> components.codeFence(item)
        BlockKind.CodeBlock -> components.codeBlock(item)
        BlockKind.Heading1 -> components.heading1(item)
        BlockKind.Heading2 -> components.heading2(item)
        BlockKind.Heading3 -> components.heading3(item)
        BlockKind.Heading4 -> components.heading4(item)
        BlockKind.Heading5 -> components.heading5(item)
        BlockKind.Heading6 -> components.heading6(item)
        BlockKind.SetextHeading1 -> components.setextHeading1(item)
        BlockKind.SetextHeading2 -> components.setextHeading2(item)
        BlockKind.DividerType -> components.divider(item)
        BlockKind.Paragraph -> components.paragraph(item)
        BlockKind.OrderedList -> components.orderedList(item)
        BlockKind.UnorderedList -> components.unorderedList(item)
        BlockKind.Image -> components.image(item)
        // Link definitions render only when showFooter is false. With the default true they
        // produce nothing.
        BlockKind.LinkDefinition -> if (!showFooter) components.linkDefinition(item)
        LineBreakKind.Rule -> components.rule(item)
        TableKind.Table -> components.table(item)
        else -> node.getChildren().forEach { renderNodeContent(it, components, content, showHeader, showFooter) }
    }
}

/**
 * Focus is requested once the list has items, and again each time it goes from empty to non-empty.
 * The list gets the same enabled flag.
 */
@Composable
fun toggleDialog(state: DialogState, onToggle: (Boolean) -> Unit, onDismiss: () -> Unit) {
    val focusRequester = remember { FocusRequester() }
    val enabled = state.items.isNotEmpty()
    LaunchedEffect(enabled) {
        if (enabled) focusRequester.requestFocus()
    }
    // The close button is hidden, so leaving the dialog goes through onDismiss or the list's own
    // actions.
    AppDialog(
        onDismiss,
        stringResource(R.string.generic_confirm),
        stringResource(R.string.party_buffering_force_reveal_confirm),
        620.dp,
        showCloseButton = false,
    ) {
        ToggleList(state, onToggle, enabled, focusRequester)
    }
}

/**
 * Wordmark text at the given height in dp. The crossfade is keyed on alpha but its content ignores
 * the value, so a change of alpha only fades the same text out and in over 180 ms.
 */
@Composable
fun brandWordmark(size: Float, modifier: Modifier = Modifier, text: String, alpha: Int? = null) {
    val memberAccess = LocalMemberAccess.current
    Row(
        modifier = modifier.height(size.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Crossfade(
            targetState = alpha,
            animationSpec = tween(durationMillis = 180),
            label = "brandWordmarkCrossfade",
        ) { _ ->
            androidx.tv.material3.Text(
                text = text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.height(size.dp),
            )
        }
        // A lock icon follows the text only when the current member access has a tier.
        memberAccess.tier?.let { tier ->
            LockIcon(tier, size)
        }
    }
}

/**
 * The same member content is shown either way. A click handler wraps it in the focusable card, and
 * otherwise it sits in a plain padded row.
 */
@Composable
fun partyRow(party: Party, member: PartyMember, timestamp: Long, onClick: (() -> Unit)?, lastActiveAt: Long?) {
    val rowContent: @Composable RowScope.() -> Unit = {
        PartyMemberContent(member, party, timestamp, onClick, lastActiveAt)
    }
    if (onClick != null) {
        ClickableSurface(onClick, rowContent)
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp, vertical = SpacingTokens.large),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            rowContent()
        }
    }
}

/**
 * Enters with a fade, a top-anchored expansion and a scale up from 94%. Exit uses
 * AnimatedVisibility's defaults, and alpha dims the content while it is shown.
 */
@Composable
fun elevatedSurface(elevated: Boolean, alpha: Float, content: @Composable () -> Unit) {
    AnimatedVisibility(
        visible = elevated,
        enter = fadeIn(tween(360)) +
            expandVertically(tween(420), expandFrom = Alignment.Top) +
            scaleIn(tween(420), initialScale = 0.94f),
    ) {
        Box(modifier = Modifier.alpha(alpha)) {
            content()
        }
    }
}

/**
 * A header with the member count, the seat maximum and seat dots, then one row per member and an
 * invite slot while seats are free. Choosing a member opens a removal confirmation, and onRemove
 * runs only after it is confirmed.
 */
@Composable
fun showPartyMembers(
    party: Party,
    nowMillis: Long,
    onRemove: (PartyMember) -> Unit,
    modifier: Modifier = Modifier,
    pinnedAt: Long? = null
) {
    val stickyEpoch = pinnedAt
    // Members already present on first composition are shown without an enter animation
    val initialIds = remember { party.members.map { it.id }.toSet() }
    var pickedMember by remember { mutableStateOf<PartyMember?>(null) }
    var inviteShown by remember { mutableStateOf(false) }
    Column {
        Row(
            Modifier.fillMaxWidth().padding(bottom = AppDimens.headerGap),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.account_party_count, party.members.size, party.maxMembers),
                Modifier.weight(1f),
                color = LocalThemePalette.current.accent,
                style = MaterialTheme.typography.labelLarge
            )
            drawSeatDots(party.members.size, party.maxMembers, androidx.compose.runtime.currentComposer, 0)
        }
        party.members.forEach { member ->
            key(member.id) {
                val visibleState = remember {
                    // Starts visible for members from the first composition and hidden for later
                    // ones, then targets visible. Only newcomers play the enter animation.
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
        // The invite slot shows only while a seat is free, for example with 3 of 4 members.
        if (party.members.size < party.maxMembers) {
            EmptySlot({ inviteShown = true }, InviteSlotStyle)
        }
    }
    // Confirming calls onRemove and then clears the pick. Dismissing only clears it.
    pickedMember?.let {
        ConfirmDialog(
            stringResource(R.string.account_party_remove_confirm, it.name),
            stringResource(R.string.account_party_remove),
            stringResource(R.string.share_stop),
            {
                onRemove(it)
                pickedMember = null
            },
            { pickedMember = null }
        )
    }
    if (inviteShown) {
        InviteDialog(party.name, party.code, party.link) { inviteShown = false }
    }
}

/**
 * Five decoder modes in a fixed order with a hint line. Arguments go positionally to
 * singleSelectDialog, with 460 and 360 as its last two values.
 */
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

/**
 * A full-screen dimmed overlay at z-index 3 that offers to play the next item or return to
 * details. An episode's label is the season/episode text, a dash and the title, while a movie
 * shows only its title.
 */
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
    val label = if (!nextEpisode.isMovie)
        stringResource(R.string.season_episode_format, nextEpisode.season, nextEpisode.episode) + " - " + nextEpisode.title
    else
        nextEpisode.title
    // Keyed on the next item's id. Each new item clears the old focus and puts focus on the play
    // button.
    LaunchedEffect(nextEpisode.id) {
        focusManager.clearFocus()
        playFocus.requestFocus()
    }

    Box(
        modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.9f), RectangleShape).zIndex(3f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.fillMaxWidth(0.78f).focusGroup().padding(horizontal = AppDimens.screenPadding),
            verticalArrangement = Arrangement.spacedBy(AppDimens.itemGap),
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
            Spacer(Modifier.height(AppDimens.textGap))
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
                horizontalArrangement = Arrangement.spacedBy(AppDimens.itemGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
                // D-pad moves between the two buttons; the direction flips for right-to-left layouts
                TvButton(
                    stringResource(R.string.next_episode_watch),
                    onClick = onContinue,
                    modifier = Modifier.focusRequester(playFocus).onKeyEvent {
                        // Only the key-down of the direction that points at the other button is
                        // consumed. Every other key falls through to normal focus handling.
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
                        // Mirrors the play button's handler: the opposite direction sends focus
                        // back to play.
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

/**
 * OFF has no description, and the other three levels have one each. Options are passed in fixed
 * order with a hint line.
 */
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

/**
 * A full-width dialog, since the platform default width is turned off. Its focus target is
 * requested once on entry, and the text direction is worked out again only when the message text
 * changes.
 */
@Composable
fun showP2pPrompt(onEnableP2p: () -> Unit, onDismiss: () -> Unit) {
    val keys = remember { FocusRequester() }
    val message = stringResource(R.string.tv_p2p_prompt)
    // Layout direction derived from the prompt text itself
    val direction = remember(message) { layoutDirectionOf(message) }
    LaunchedEffect(Unit) { keys.requestFocus() }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        P2pPromptContent(onDismiss, direction, message, keys, onEnableP2p)
    }
}
