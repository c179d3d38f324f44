/*
 * Builds the player settings screen as a series of collapsible sections in a lazy column. Each
 * invocation reads each section's current expanded flag from its state. It pairs that flag with a
 * toggle action on the same state and a setter action on nextEpisodeState. It passes these, with a
 * content object, to ActionSheetUtils.collapsibleSection. The constructor callbacks and states are
 * only routed into those content objects. Whether the last section appears depends on the engine
 * type in playerSettings.
 */
package unnamed

/**
 * Function object over a LazyColumnScope whose fields are all fixed at construction, so the same
 * instance can be invoked again and each call rereads the expanded states instead of caching them.
 * nextEpisodeState is the state shared across sections: every section's setter action wraps it,
 * and every content object except the buffer one also receives it.
 */
class PlayerSettingsSections(val generalTitle: String, val generalSubtitle: String, val generalFocus: SectionFocusRequester, val streamTitle: String, val streamSubtitle: String, val streamFocus: SectionFocusRequester, val audioTitle: String, val audioSubtitle: String, val audioFocus: SectionFocusRequester, val subtitlesTitle: String, val subtitlesSubtitle: String, val subtitlesFocus: SectionFocusRequester, val p2pTitle: String, val p2pSubtitle: String, val p2pFocus: SectionFocusRequester, val playerSettings: PlayerSettings, val bufferTitle: String, val bufferSubtitle: String, val bufferFocus: SectionFocusRequester, val autoPlayState: MutableState2<Any?>, val nextEpisodeState: MutableState2<Any?>, val nextEpisodeAction: (Any?) -> Unit, val audioExpandedState: PlaybackStateHolder, val onAutoPlayChanged: (Any?) -> Unit, val onSkipIntroChanged: (Any?) -> Unit, val onFrameRateChanged: (Any?) -> Unit, val onRefreshRateChanged: (Any?) -> Unit, val rememberedLanguageState: MutableState2<Any?>, val languagePickerFocus: SectionFocusRequester, val onLanguageSelected: (Any?, Any?) -> Unit, val sourceFilterState: MutableState2<Any?>, val onStreamClick: () -> Unit, val onStreamLongClick: () -> Unit, val onStreamDelete: () -> Unit, val onStreamRename: () -> Unit, val onStreamShare: () -> Unit, val onStreamCopy: () -> Unit, val onStreamPin: () -> Unit, val onSubtitleSelected: (Any?) -> Unit, val onSubtitleDelayChanged: (Any?) -> Unit, val onSubtitleSizeChanged: (Any?) -> Unit, val onSubtitleColorChanged: (Any?) -> Unit, val onSubtitleFontChanged: (Any?) -> Unit, val onSubtitleOutlineChanged: (Any?) -> Unit, val onSubtitleBackgroundChanged: (Any?) -> Unit, val onSubtitleBoldChanged: (Any?) -> Unit, val onSubtitleItalicChanged: (Any?) -> Unit, val onAudioCodecChanged: (Any?) -> Unit, val onAudioChannelChanged: (Any?) -> Unit, val onAudioModeDefault: (Any?) -> Unit, val audioModeSelector: AudioModeSelector, val onAudioPassthroughChanged: () -> Unit, val onVideoTunnelChanged: (Any?) -> Unit, val onDecoderReset: (Any?) -> Unit, val onHdrChanged: () -> Unit, val onDolbyVisionChanged: (Any?) -> Unit, val onDolbyModeChanged: (Any?) -> Unit, val audioTrailerExpandedState: MutableState2<Any?>, val onClearHistory: () -> Unit, val onClearSearch: () -> Unit, val onClearFavorites: () -> Unit, val onClearDownloads: () -> Unit, val onClearAll: () -> Unit, val onP2pEnabledChanged: () -> Unit, val onPeerLimitChanged: (Any?) -> Unit, val onTrackerChanged: (Any?) -> Unit, val onSeedChanged: (Any?) -> Unit, val onUploadLimitChanged: (Any?) -> Unit, val onDownloadLimitChanged: (Any?) -> Unit, val onPortChanged: (Any?) -> Unit, val onP2pStateChanged: (Any?) -> Unit, val onP2pSettingsChanged: (Any?) -> Unit, val onAutoPlayEnabledChanged: (Any?) -> Unit, val onOpenTrackerEditor: (Any?) -> Unit, val peerEditorState: MutableState2<Any?>, val portEditorFocus: SectionFocusRequester, val isRegionEnabled: Boolean, val onRegionSelected: () -> Unit, val onRegionRemoved: () -> Unit, val onPreferredQualityClick: () -> Unit, val qualityPickerState: MutableState2<Any?>, val onQualityReset: (Any?) -> Unit, val onQualityApply: (Any?) -> Unit, val subtitlesExpandedState: MutableState2<Any?>, val onQualityDefault: () -> Unit, val onCodecSelected: () -> Unit, val onContainerSelected: () -> Unit, val onBitrateSelected: () -> Unit, val onResolutionSelected: () -> Unit, val onHdrOnlySelected: (Any?) -> Unit, val onSdrFallbackSelected: (Any?) -> Unit, val onAtmosSelected: (Any?) -> Unit, val onSurroundSelected: (Any?) -> Unit, val onStereoSelected: (Any?) -> Unit, val onTunnelingChanged: (Any?) -> Unit, val onSubtitleEnabledChanged: (Any?) -> Unit, val onSubtitleToggle: (Any?) -> Unit, val onPrimarySectionChanged: (Any?) -> Unit, val p2pExpandedState: MutableState2<Any?>, val isBufferEnabled: Boolean, val onBufferToggle: (Any?) -> Unit, val primarySectionTitle: String, val secondarySectionTitle: String, val isSubtitleEnabled: Boolean, val onBufferMaxChanged: (Any?) -> Unit, val bufferExpandedState: MutableState2<Any?>, val onBufferRamChanged: (Any?) -> Unit, val onBufferPrefetchChanged: (Any?) -> Unit, val onBufferCacheChanged: (Any?) -> Unit, val onBufferPriorityChanged: (Any?) -> Unit, val onBufferTrimChanged: (Any?) -> Unit, val onBufferFlushChanged: (Any?) -> Unit, val onBufferSizeChanged: (Any?) -> Unit, val onBufferWindowChanged: (Any?) -> Unit, val onBufferTimeoutChanged: (Any?) -> Unit, val onBufferReset: (Any?) -> Unit, val onNetworkRetryChanged: (Any?) -> Unit, val onBufferLimitChanged: () -> Unit, val onBufferBitrateChanged: (Any?) -> Unit, val onBufferLatencyChanged: (Any?) -> Unit, val onBufferJitterChanged: (Any?) -> Unit, val onBufferPacketChanged: (Any?) -> Unit, val onBufferCredentialChanged: (Any?) -> Unit, val onBufferSaveChanged: (Any?) -> Unit, val onBufferDefault: (Any?) -> Unit, val onBufferApply: () -> Unit) : (LazyColumnScope) -> Unit {
    // Calls collapsibleSection in a fixed order: general, stream_selection, audio_trailer,
    // subtitles, p2p, then buffer_network when the engine allows it. Each call gets the scope, a
    // distinct string key, title and subtitle, the expanded flag, a toggle, a focus requester, a
    // setter and the content.
    override fun invoke(lazyListScope: LazyColumnScope) {
        // The cast throws if autoPlayState holds null or a non-Boolean, so it must hold a Boolean
        // before the screen is built; the same precondition holds for every expanded flag read
        // below. Here the general section's expanded flag comes from autoPlayState.
        val sectionExpanded = autoPlayState.value as Boolean
        val sectionToggle = StateSetterAction(2, autoPlayState)
        // Every setter wraps the same nextEpisodeState, so the integer kind is the only thing
        // distinguishing one section's setter from another's.
        val learningSetter = StateSetterAction(8, nextEpisodeState)
        // General content gets playerSettings, the next-episode action and state,
        // audioExpandedState, the auto-play, skip-intro, frame-rate and refresh-rate callbacks,
        // and the remembered-language and language-picker wiring.
        val learning = GeneralSectionContent(playerSettings, nextEpisodeAction, audioExpandedState, nextEpisodeState, onAutoPlayChanged, onSkipIntroChanged, onFrameRateChanged, onRefreshRateChanged, rememberedLanguageState, languagePickerFocus, onLanguageSelected)
        ActionSheetUtils.collapsibleSection(lazyListScope, "general", generalTitle, generalSubtitle, sectionExpanded, sectionToggle, generalFocus, learningSetter, learning)

        // The stream selection section keeps its expanded flag in sourceFilterState, and its
        // toggle wraps that same state.
        val streamExpanded = sourceFilterState.value as Boolean
        val streamToggle = StateSetterAction(9, sourceFilterState)
        val streamSetter = StateSetterAction(10, nextEpisodeState)
        // Besides the stream item actions, this content receives the subtitle, audio codec,
        // channel and mode, tunnel, decoder and HDR or Dolby callbacks plus audioModeSelector, all
        // passed through unchanged.
        val streamContent = StreamSelectionSectionContent(playerSettings, onStreamClick, onStreamLongClick, onStreamDelete, onStreamRename, onStreamShare, onStreamCopy, onStreamPin, onSubtitleSelected, onSubtitleDelayChanged, onSubtitleSizeChanged, onSubtitleColorChanged, onSubtitleFontChanged, onSubtitleOutlineChanged, onSubtitleBackgroundChanged, onSubtitleBoldChanged, onSubtitleItalicChanged, onAudioCodecChanged, onAudioChannelChanged, onAudioModeDefault, audioModeSelector, onAudioPassthroughChanged, nextEpisodeState, onVideoTunnelChanged, onDecoderReset, onHdrChanged, onDolbyVisionChanged, onDolbyModeChanged)
        ActionSheetUtils.collapsibleSection(lazyListScope, "stream_selection", streamTitle, streamSubtitle, streamExpanded, streamToggle, streamFocus, streamSetter, streamContent)

        val audioExpanded = audioTrailerExpandedState.value as Boolean
        val audioToggle = StateSetterAction(11, audioTrailerExpandedState)
        val audioSetter = StateSetterAction(12, nextEpisodeState)
        // Audio trailer content takes the clear-data, p2p, tracker, region and quality callbacks
        // together with peerEditorState, qualityPickerState and portEditorFocus.
        val audioContent = AudioTrailerSectionContent(playerSettings, onClearHistory, onClearSearch, onClearFavorites, onClearDownloads, onClearAll, onP2pEnabledChanged, onPeerLimitChanged, onTrackerChanged, onSeedChanged, onUploadLimitChanged, onDownloadLimitChanged, onPortChanged, onP2pStateChanged, onP2pSettingsChanged, onAutoPlayEnabledChanged, onOpenTrackerEditor, audioExpandedState, nextEpisodeState, peerEditorState, portEditorFocus, isRegionEnabled, onRegionSelected, onRegionRemoved, onPreferredQualityClick, qualityPickerState, onQualityReset, onQualityApply)
        ActionSheetUtils.collapsibleSection(lazyListScope, "audio_trailer", audioTitle, audioSubtitle, audioExpanded, audioToggle, audioFocus, audioSetter, audioContent)

        // The subtitles section reads subtitlesExpandedState, while its content receives the
        // quality, codec, container, bitrate, resolution and audio-format callbacks.
        val streamFormatsExpanded = subtitlesExpandedState.value as Boolean
        val streamFormatsToggle = StateSetterAction(13, subtitlesExpandedState)
        val streamFormatsSetter = StateSetterAction(3, nextEpisodeState)
        val streamFormatsContent = SubtitlesSectionContent(playerSettings, onQualityDefault, onCodecSelected, onContainerSelected, onBitrateSelected, onResolutionSelected, onHdrOnlySelected, onSdrFallbackSelected, onAtmosSelected, onSurroundSelected, onStereoSelected, onTunnelingChanged, onSubtitleEnabledChanged, onSubtitleToggle, onPrimarySectionChanged, audioExpandedState, nextEpisodeState)
        ActionSheetUtils.collapsibleSection(lazyListScope, "subtitles", subtitlesTitle, subtitlesSubtitle, streamFormatsExpanded, streamFormatsToggle, subtitlesFocus, streamFormatsSetter, streamFormatsContent)

        val p2pSettingsExpanded = p2pExpandedState.value as Boolean
        val p2pFormatsToggle = StateSetterAction(4, p2pExpandedState)
        val p2pFormatsSetter = StateSetterAction(5, nextEpisodeState)
        // Unlike the other contents, the p2p content gets no playerSettings; it is built from the
        // titles, isBufferEnabled, isSubtitleEnabled, onBufferToggle, onBufferMaxChanged and
        // nextEpisodeState. p2pTitle and p2pSubtitle go both into it and into the section header.
        val audioFormatsExpanded = P2pSectionContent(p2pTitle, p2pSubtitle, isBufferEnabled, onBufferToggle, nextEpisodeState, primarySectionTitle, secondarySectionTitle, isSubtitleEnabled, onBufferMaxChanged)
        ActionSheetUtils.collapsibleSection(lazyListScope, "p2p", p2pTitle, p2pSubtitle, p2pSettingsExpanded, p2pFormatsToggle, p2pFocus, p2pFormatsSetter, audioFormatsExpanded)

        // The buffer and network section only applies to the ExoPlayer-based engines.
        val engineType = playerSettings.engineType
        // For any other engine type the whole block is skipped, so bufferExpandedState is not read
        // and no buffer_network section is emitted. The engine type is read anew from
        // playerSettings on each invocation.
        if (engineType == EngineType.EXOPLAYER || engineType == EngineType.AUTO) {
            val bufferSettingsExpanded = bufferExpandedState.value as Boolean
            val bufferFormatsToggle = StateSetterAction(6, bufferExpandedState)
            val bufferFormatsSetter = StateSetterAction(7, nextEpisodeState)
            // This content gets no nextEpisodeState, although the section's setter still wraps it.
            val videoFormatsExpanded = BufferNetworkSectionContent(playerSettings, onBufferRamChanged, onBufferPrefetchChanged, onBufferCacheChanged, onBufferPriorityChanged, onBufferTrimChanged, onBufferFlushChanged, onBufferSizeChanged, onBufferWindowChanged, onBufferTimeoutChanged, onBufferReset, onNetworkRetryChanged, onBufferLimitChanged, onBufferBitrateChanged, onBufferLatencyChanged, onBufferJitterChanged, onBufferPacketChanged, onBufferCredentialChanged, onBufferSaveChanged, onBufferDefault, onBufferApply)
            ActionSheetUtils.collapsibleSection(lazyListScope, "buffer_network", bufferTitle, bufferSubtitle, bufferSettingsExpanded, bufferFormatsToggle, bufferFocus, bufferFormatsSetter, videoFormatsExpanded)
        }
    }
}
