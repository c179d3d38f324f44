package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

@JvmField
var cachedIconThird: IconAsset? = null

@Composable
fun TorrentSettingsSection(settings: PlaybackConfig, onUpdate: (PlaybackConfig) -> Unit, onOpenDialog: (SettingsDialog) -> Unit) {
    // Every item is read-only while an external player handles playback
    val enabled = settings.audioPreference != AudioPreference.EXTERNAL
    val advancedEnabled = isEnabledFor(settings)
    SectionHeader(stringResource(R.string.torrent_section))
    settingsItem(stringResource(R.string.pref_transcoding), null, getLabelForCode(settings.primaryLanguage), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.PRIMARY_LANGUAGE) } }, enabled = enabled)
    val secondaryCode = settings.secondaryLanguage
    // Null shows "none", "original" matches in any case, and a code missing from
    // supportedLanguages is shown raw.
    val languageLabel = if (secondaryCode == null) stringResource(R.string.dialog_subtitle_style_none) else if (secondaryCode.equals("original", true)) stringResource(R.string.audio_mode_original) else { supportedLanguages.firstOrNull { it.code == secondaryCode }?.let { displayName(it) } ?: secondaryCode }
    settingsItem(stringResource(R.string.pref_subtitle_font), null, languageLabel, remember(onOpenDialog) { { onOpenDialog(SettingsDialog.SECONDARY_LANGUAGE) } }, enabled = enabled)
    if (advancedEnabled) {
        // Keyed on settings so each lambda copies the current config; a stale capture would undo
        // changes made since.
        toggleSetting(stringResource(R.string.pref_subtitle_opt_out), stringResource(R.string.pref_subtitle_opt_out_desc), settings.subtitleOptOut, remember(onUpdate, settings) { { onUpdate(settings.copy(subtitleOptOut = !settings.subtitleOptOut)) } }, enabled = enabled)
        // Exhaustive over PlayerEngine, so a new engine value needs a label here before this
        // compiles.
        settingsItem(stringResource(R.string.pref_subtitle_style), stringResource(R.string.pref_subtitle_style_desc), when (settings.subtitleStyle) { PlayerEngine.TORRENT -> stringResource(R.string.subtitle_style_standard); PlayerEngine.VLC -> stringResource(R.string.subtitle_style_outlined); PlayerEngine.EXTERNAL_PLAYER -> stringResource(R.string.subtitle_style_background); PlayerEngine.WEBVIEW -> stringResource(R.string.subtitle_style_semi_transparent) }, remember(onOpenDialog) { { onOpenDialog(SettingsDialog.SUBTITLE_STYLE) } }, enabled = enabled)
    }
    toggleSetting(stringResource(R.string.pref_subtitle_preserve_lines), stringResource(R.string.pref_subtitle_preserve_lines_desc), settings.preserveLines, remember(onUpdate, settings) { { onUpdate(settings.copy(preserveLines = !settings.preserveLines)) } }, enabled = enabled)
    if (advancedEnabled) {
        SectionSubheader(stringResource(2131820806))
        SectionHeader(stringResource(2131820807), style = SectionHeaderStyle.Warning)
        val mode = settings.processingMode
        settingsItem(stringResource(R.string.correction_transcoding), null, getModeLabel(mode), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.PROCESSING_MODE) } }, enabled = enabled)
        // Editable only in mode 2; smart prefetch below is editable only outside it, so the two
        // are never both editable.
        toggleSetting(stringResource(R.string.pref_transcode_dolby_direct_play), stringResource(R.string.pref_transcode_dolby_direct_play_desc), settings.dolbyDirectPlay, remember(onUpdate, settings) { { onUpdate(settings.copy(dolbyDirectPlay = !settings.dolbyDirectPlay)) } }, enabled = enabled && mode == 2)
        // Follows the stored flag, not the mode, so these rows stay visible outside mode 2 even
        // though that toggle is then disabled.
        if (settings.dolbyDirectPlay) {
            settingsItem(stringResource(R.string.transcoding_dolby_output_mode), null, settings.outputFormat.label, remember(onOpenDialog) { { onOpenDialog(SettingsDialog.OUTPUT_FORMAT) } }, enabled = enabled)
            toggleSetting(stringResource(R.string.pref_transcode_hdr10_to_dv), stringResource(R.string.pref_transcode_hdr10_to_dv_desc), settings.hdr10ToDv, remember(onUpdate, settings) { { onUpdate(settings.copy(hdr10ToDv = !settings.hdr10ToDv)) } }, enabled = enabled)
            // Disabled when the channel layout ends in ".1", so "5.1" or "7.1" locks it while a
            // layout without that suffix leaves it editable.
            settingsItem(stringResource(2131820827), stringResource(2131820832), getOutputOptionLabel(settings.outputOption), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.OUTPUT_OPTION) } }, enabled = enabled && !settings.outputFormat.channelLayout.endsWith(".1"))
        }
        toggleSetting(stringResource(R.string.pref_smart_prefetch), stringResource(R.string.pref_smart_prefetch_desc), settings.smartPrefetch, remember(onUpdate, settings) { { onUpdate(settings.copy(smartPrefetch = !settings.smartPrefetch)) } }, enabled = enabled && mode != 2)
        // The switch shows off whenever mode is 0, whatever is stored, but a tap still flips the
        // stored flag from its saved value.
        toggleSetting(stringResource(R.string.pref_segment_proxy), stringResource(R.string.pref_segment_proxy_desc), settings.segmentProxy && mode != 0, remember(settings, onUpdate) { { onUpdate(settings.copy(segmentProxy = !settings.segmentProxy)) } }, enabled = enabled && mode != 0)
    }
}

@Composable
fun TorrentCacheSection(p2p: P2pSettings, onUpdate: (P2pSettings) -> Unit, onOpenDialog: (SettingsDialog) -> Unit, onClearTorrentCache: () -> Unit) {
    val profile = p2p.profile
    // Turning the cache off goes through a confirmation dialog; turning it on applies at once.
    toggleSetting(stringResource(R.string.torrent_cache_enabled_title), null, p2p.cacheEnabled, remember(p2p, onUpdate, onOpenDialog) { { if (p2p.cacheEnabled) onOpenDialog(SettingsDialog.DISABLE_TORRENT_CACHE) else onUpdate(p2p.copy(cacheEnabled = true)) } })
    toggleSetting(stringResource(R.string.torrent_cloud_sync_title), stringResource(R.string.torrent_cloud_sync_desc), p2p.cloudSync, remember(p2p, onUpdate) { { onUpdate(p2p.copy(cloudSync = !p2p.cloudSync)) } })
    settingsItem(stringResource(R.string.torrent_profile), stringResource(profileLabelRes(profile)), stringResource(profileDescriptionRes(profile)), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.TORRENT_PROFILE) } })
    settingsItem(stringResource(R.string.torrent_cache_size_title), stringResource(R.string.torrent_cache_size_desc), stringResource(getCacheSizeLabel(p2p.cacheSize)), remember(onOpenDialog) { { onOpenDialog(SettingsDialog.TORRENT_CACHE_SIZE) } })
    // Passed straight through, with no remember, so this row invokes whatever callback the caller
    // supplies.
    settingsItem(title = stringResource(R.string.torrent_clear_cache_title), subtitle = p2p.cacheSummary, onClick = onClearTorrentCache, enabled = p2p.canClearCache)
}
