/*
 * Registers the playback settings rows on a SettingsListScope in a fixed order: the audio header
 * and info, the language rows, the audio toggles and an advanced audio block, then the video
 * header, the rows built by PlaybackDelayRows, and the dv and mpv rows. The selected player engine
 * decides which optional groups appear, and a multichannel-output flag adds two more advanced
 * rows. Every row gets the same focus callback, which writes into focusedItemState, and the same
 * flag derived from playbackState.
 */
package unnamed

// Adds the audio rows of the playback settings list, followed by the video rows
class AudioSettingsSection(
    val playerSettings: PlayerSettings,
    val onShowAudioLanguageDialog: () -> Unit,
    val onShowSecondaryAudioLanguageDialog: () -> Unit,
    val onShowAudioOutputChannelsDialog: () -> Unit,
    val onShowDecoderPriorityDialog: () -> Unit,
    val onShowMpvHardwareDecodeModeDialog: () -> Unit,
    val onShowDv7HandlingModeDialog: () -> Unit,
    val onSetDownmixEnabled: (Boolean) -> Unit,
    val onSetMaintainOriginalAudioOnDownmix: (Boolean) -> Unit,
    val onSetSkipSilence: (Boolean) -> Unit,
    val onSetRememberAudioDelayPerDevice: (Boolean) -> Unit,
    val onSetTunnelingEnabled: (Boolean) -> Unit,
    val onSetForceOpticalPassthrough: (Boolean) -> Unit,
    val onSetDv5ToDv81Enabled: (Boolean) -> Unit,
    val onSetDv7ToDv81PreserveMappingEnabled: (Boolean) -> Unit,
    val onSetStripHdr10PlusSei: (Boolean) -> Unit,
    val onSetMpvHi10pGnextSoftwareFallbackEnabled: (Boolean) -> Unit,
    val playbackState: PlaybackState,
    val focusedItemState: ObservableValue<String?>,
    val visibleState: ObservableValue<SettingsCategory?>,
    val itemRegistry: ItemFocusRegistry,
    val isExpanded: Boolean,
    val onResetAudioDelay: () -> Unit,
    val onRestoreDefaults: () -> Unit,
    val onOpenHelp: () -> Unit,
    val expandedState: ObservableValue<ExpandedValueOption?>,
    val onSetAudioDelay: (Int) -> Unit,
    val onSetSubtitleDelay: (Int) -> Unit
) : (SettingsListScope) -> Unit {
    override fun invoke(scope: SettingsListScope) {
        // Shared by every row: whatever string a row reports becomes focusedItemState's value.
        val onItemFocused: (String) -> Unit = { focusedItemState.value = it }

        // Built here but only invoked after the video header, so its rows sit between that header
        // and the dv rows.
        val dispatchItem = PlaybackDelayRows(playbackState, visibleState, itemRegistry, isExpanded, focusedItemState, playerSettings, onResetAudioDelay, onRestoreDefaults, onOpenHelp, expandedState, onSetAudioDelay, onSetSubtitleDelay)
        // True only when playbackState is not expanded; it is handed unchanged to every row.
        val isIsSeekable = !(playbackState.isExpanded)
        val engine = playerSettings.playerEngine
        // EXOPLAYER or AUTO gives true, MVP_PLAYER gives false, and any other engine value also
        // gives false.
        val showAdvancedPlayerSettings = if (engine != PlayerEngine.EXOPLAYER) engine == PlayerEngine.AUTO else true
        // Mirror rule: MVP_PLAYER or AUTO gives true, so under AUTO both the advanced and mpv
        // groups are shown, while EXOPLAYER hides the mpv rows.
        val showMvpPlayerExclusiveOptions = if (engine != PlayerEngine.MVP_PLAYER) engine == PlayerEngine.AUTO else true

        // Header and info rows take fixed content from SettingsHeaders and need no callbacks.
        scope.item(key = "audio_header", content = SettingsHeaders.audioHeader)
        scope.item(key = "audio_passthrough_info", content = SettingsHeaders.audioPassthroughInfo)
        scope.item(key = "audio_preferred_language") {
            // The trailing number is passed through as is; the same values recur between
            // AudioLanguageItem and ToggleItem rows, while the string keys stay distinct.
            AudioLanguageItem(playerSettings, onShowAudioLanguageDialog, onItemFocused, isIsSeekable, 0)
        }
        scope.item(key = "audio_secondary_preferred_language") {
            AudioLanguageItem(playerSettings, onShowSecondaryAudioLanguageDialog, onItemFocused, isIsSeekable, 3)
        }
        if (showAdvancedPlayerSettings) {
            scope.item(key = "audio_skip_silence") {
                ToggleItem(playerSettings, onSetSkipSilence, onItemFocused, isIsSeekable, 4)
            }
        }
        // Shown regardless of engine, unlike the skip silence row above.
        scope.item(key = "audio_remember_delay_per_device") {
            ToggleItem(playerSettings, onSetRememberAudioDelayPerDevice, onItemFocused, isIsSeekable, 5)
        }
        if (showAdvancedPlayerSettings) {
            scope.item(key = "audio_advanced_header", content = SettingsHeaders.audioAdvancedHeader)
            scope.item(key = "audio_advanced_warning", content = SettingsHeaders.audioAdvancedWarning)
            scope.item(key = "audio_decoder_priority") {
                AudioLanguageItem(playerSettings, onShowDecoderPriorityDialog, onItemFocused, isIsSeekable, 4)
            }
            scope.item(key = "audio_enable_downmix") {
                ToggleItem(playerSettings, onSetDownmixEnabled, onItemFocused, isIsSeekable, 6)
            }
            // Channel count and downmix normalization need both the advanced condition and
            // multichannel output.
            if (playerSettings.hasMultichannelOutput) {
                scope.item(key = "audio_number_of_channels") {
                    AudioLanguageItem(playerSettings, onShowAudioOutputChannelsDialog, onItemFocused, isIsSeekable, 5)
                }
                scope.item(key = "audio_downmix_normalization") {
                    ToggleItem(playerSettings, onSetMaintainOriginalAudioOnDownmix, onItemFocused, isIsSeekable, 7)
                }
            }
            scope.item(key = "audio_tunneled_playback") {
                ToggleItem(playerSettings, onSetTunnelingEnabled, onItemFocused, isIsSeekable, 8)
            }
            if (showAdvancedPlayerSettings || showMvpPlayerExclusiveOptions) {
                scope.item(key = "audio_force_optical_passthrough") {
                    ToggleItem(playerSettings, onSetForceOpticalPassthrough, onItemFocused, isIsSeekable, 9)
                }
            }
        }
        // This header and the delay-row call below run for every engine.
        scope.item(key = "video_header", content = SettingsHeaders.videoHeader)
        dispatchItem.invoke(scope)
        // The dv rows reuse the advanced condition, so they appear after the delay rows for
        // EXOPLAYER and AUTO only.
        if (showAdvancedPlayerSettings) {
            scope.item(key = "audio_dv7_handling_mode") {
                AudioLanguageItem(playerSettings, onShowDv7HandlingModeDialog, onItemFocused, isIsSeekable, 1)
            }
            scope.item(key = "audio_dv7_preserve_mapping") {
                ToggleItem(playerSettings, onSetDv7ToDv81PreserveMappingEnabled, onItemFocused, isIsSeekable, 0)
            }
            scope.item(key = "audio_dv5_to_dv81") {
                ToggleItem(playerSettings, onSetDv5ToDv81Enabled, onItemFocused, isIsSeekable, 1)
            }
            scope.item(key = "audio_strip_hdr10plus") {
                ToggleItem(playerSettings, onSetStripHdr10PlusSei, onItemFocused, isIsSeekable, 2)
            }
        }
        // These close the list; with EXOPLAYER neither mpv row is added.
        if (showMvpPlayerExclusiveOptions) {
            scope.item(key = "audio_mpv_hardware_decode_mode") {
                AudioLanguageItem(playerSettings, onShowMpvHardwareDecodeModeDialog, onItemFocused, isIsSeekable, 2)
            }
            scope.item(key = "audio_mpv_hi10p_gnext_software_fallback") {
                ToggleItem(playerSettings, onSetMpvHi10pGnextSoftwareFallbackEnabled, onItemFocused, isIsSeekable, 3)
            }
        }
    }
}
