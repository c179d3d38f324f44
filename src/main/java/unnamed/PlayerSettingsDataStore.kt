/*
 * Reads and writes the player's settings in each profile's player_settings preferences store, and
 * keeps the audio languages in that profile's separate track_preferences store. Every read flow
 * follows profileManager.activeProfileId through flatMapLatest, so a profile switch drops the old
 * store's stream and starts reading the new profile's store. All writes go through the private
 * edit, which picks the store from the profile that is active at the moment of the call. Each
 * reader turns a missing or unrecognised value into a default, so an empty store yields default
 * settings objects.
 */
package unnamed

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit

/**
 * appPreferences.forProfile(id, name) gives one profile's store. activeProfileId is read as a flow
 * on the read side and through .value on the write side.
 */
class PlayerSettingsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
) {
    /** The last playback start's diagnostics, as JSON. */
    val diagnosticsKey = stringPreferencesKey("playback_diagnostics")
    val audioChannelKey = stringPreferencesKey("audio_channel_mode")
    /**
     * Holds a DecoderMode name. It is read by both settingsFlow and readPlaybackSettings, written
     * by updatePlaybackSettings, and listed in audioVideoKeys, so restoring the defaults clears it
     * for both readers.
     */
    val decoderModeKey = stringPreferencesKey("decoder_mode")
    /**
     * Holds PlayerPreference.INTERNAL or EXTERNAL by name. settingsFlow, readPlaybackSettings (as
     * sourceType) and externalPlayer all read this one key, and updatePlayerSettings writes it, so
     * all three views agree.
     */
    val engineKey = stringPreferencesKey("player_preference")
    /**
     * Holds an AutoPlayMode name; the next key holds an AutoPlaySourceScope name. autoPlayFlow
     * reads both.
     */
    val autoPlayModeKey = stringPreferencesKey("stream_auto_play_mode")
    val sourceScopeKey = stringPreferencesKey("stream_auto_play_source_scope")
    val homeLayoutKey = stringPreferencesKey("home_layout")

    /**
     * The active profile's player settings; an unknown or missing preference is the app's own player. The audio and
     * video rows' values come with them, the preferred audio languages from the profile's track preferences (where
     * the player reads them).
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val settingsFlow: Flow<PlayerSettings> =
        profileManager.activeProfileId.flatMapLatest { profile ->
            combine(appPreferences.forProfile(profile, "player_settings").data, appPreferences.forProfile(profile, "track_preferences").data) { prefs, tracks ->
                val defaults = PlayerSettings()
                // Enum values match only by their exact name, so any other stored text falls back.
                // playerPreference falls back to INTERNAL, and the other fields fall back to a
                // fresh PlayerSettings(). The channel layout is matched by ChannelLayout.value
                // instead of its name. limitBufferSize, bufferLimitOverridden and bufferSize are
                // not read here, so they always keep their defaults in this flow. The keys used
                // here are declared further down, but they are only read inside the lambda when
                // the flow is collected, which is after construction.
                PlayerSettings(
                    playerPreference = PlayerPreference.entries.firstOrNull { it.name == prefs[engineKey] } ?: PlayerPreference.INTERNAL,
                    playerEngine = PlayerEngine.entries.firstOrNull { it.name == prefs[playerEngineKey] } ?: defaults.playerEngine,
                    preferredAudioLanguage = tracks[preferredAudioLanguageKey],
                    secondaryAudioLanguage = tracks[secondaryAudioLanguageKey],
                    skipSilence = prefs[skipSilenceKey] ?: defaults.skipSilence,
                    rememberAudioDelayPerDevice = prefs[rememberAudioDelayKey] ?: defaults.rememberAudioDelayPerDevice,
                    decoderPriority = prefs[decoderPriorityKey] ?: defaults.decoderPriority,
                    downmixEnabled = prefs[channelLayoutEnabledKey] ?: defaults.downmixEnabled,
                    audioOutputChannels = ChannelLayout.entries.firstOrNull { it.value == prefs[channelLayoutKey] } ?: defaults.audioOutputChannels,
                    maintainOriginalAudioOnDownmix = prefs[downmixNormalizationKey] ?: defaults.maintainOriginalAudioOnDownmix,
                    tunnelingEnabled = prefs[tunnelingKey] ?: defaults.tunnelingEnabled,
                    forceOpticalPassthrough = prefs[opticalPassthroughKey] ?: defaults.forceOpticalPassthrough,
                    decoderMode = DecoderMode.entries.firstOrNull { it.name == prefs[decoderModeKey] } ?: defaults.decoderMode,
                    dolbyVisionMode = DolbyVisionMode.entries.firstOrNull { it.name == prefs[dolbyVisionModeKey] } ?: defaults.dolbyVisionMode,
                    dv7PreserveMapping = prefs[dv7PreserveMappingKey] ?: defaults.dv7PreserveMapping,
                    dv5ToDv81 = prefs[dv5ToDv81Key] ?: defaults.dv5ToDv81,
                    stripHdr10Plus = prefs[stripHdr10PlusKey] ?: defaults.stripHdr10Plus,
                    mpvHi10pSoftwareFallback = prefs[mpvHi10pFallbackKey] ?: defaults.mpvHi10pSoftwareFallback,
                    audioDelayMs = prefs[audioDelayKey] ?: defaults.audioDelayMs,
                    subtitleDelayMs = prefs[subtitleDelayKey] ?: defaults.subtitleDelayMs,
                )
            }
        }

    /** The audio and video rows' keys (AudioSettingsSection), by the rows' own keys; the languages are track preferences. */
    val preferredAudioLanguageKey = stringPreferencesKey("preferred_audio_language")
    /**
     * This key and preferredAudioLanguageKey are looked up in the track_preferences store, not in
     * player_settings. Writes to them must therefore go through setAudioLanguage, not setOption.
     */
    val secondaryAudioLanguageKey = stringPreferencesKey("audio_secondary_preferred_language")
    val skipSilenceKey = booleanPreferencesKey("audio_skip_silence")
    val rememberAudioDelayKey = booleanPreferencesKey("audio_remember_delay_per_device")
    /**
     * Stored as an int and passed to PlayerSettings.decoderPriority unchecked, so any stored int
     * reaches the player as it is.
     */
    val decoderPriorityKey = intPreferencesKey("audio_decoder_priority")
    val downmixNormalizationKey = booleanPreferencesKey("audio_downmix_normalization")
    val tunnelingKey = booleanPreferencesKey("audio_tunneled_playback")
    val opticalPassthroughKey = booleanPreferencesKey("audio_force_optical_passthrough")
    val dv7PreserveMappingKey = booleanPreferencesKey("audio_dv7_preserve_mapping")
    val dv5ToDv81Key = booleanPreferencesKey("audio_dv5_to_dv81")
    val stripHdr10PlusKey = booleanPreferencesKey("audio_strip_hdr10plus")
    val mpvHi10pFallbackKey = booleanPreferencesKey("audio_mpv_hi10p_gnext_software_fallback")
    /**
     * Signed milliseconds, together with the subtitle delay below. Both are in audioVideoKeys, so
     * restoring the defaults brings them back to 0.
     */
    val audioDelayKey = intPreferencesKey("audio_delay_ms")
    val subtitleDelayKey = intPreferencesKey("subtitle_delay_ms")

    /** The keys of the audio and video rows in the player settings, which restoring their defaults removes. */
    val audioVideoKeys: List<Preferences.Key<*>>
        get() = listOf(
            skipSilenceKey, rememberAudioDelayKey, decoderPriorityKey, channelLayoutEnabledKey, channelLayoutKey, downmixNormalizationKey,
            tunnelingKey, opticalPassthroughKey, decoderModeKey, dolbyVisionModeKey, dv7PreserveMappingKey, dv5ToDv81Key, stripHdr10PlusKey,
            mpvHi10pFallbackKey, audioDelayKey, subtitleDelayKey,
        )

    /** Restores the audio and video rows' defaults: their keys and the preferred audio languages are removed. */
    suspend fun restoreAudioVideoDefaults() {
        // One edit removes every row key from player_settings. Removing an absent key does
        // nothing, so calling this twice is harmless.
        edit { prefs -> audioVideoKeys.forEach { prefs.remove(it) } }
        // The languages live in the separate track_preferences store and need their own edits. If
        // this write fails, the rows are already reset while the languages are kept.
        setAudioLanguage(preferredAudioLanguageKey, null)
        setAudioLanguage(secondaryAudioLanguageKey, null)
    }

    /** Stores one audio or video row's value under [key] in the active profile's player settings. */
    suspend fun <T> setOption(key: Preferences.Key<T>, value: T) = edit { it[key] = value }

    /** Stores a preferred audio language ([key], a track preference) of the active profile; null clears it. */
    suspend fun setAudioLanguage(key: Preferences.Key<String>, code: String?) {
        // The profile is fixed once, from activeProfileId.value when the call starts. The edit
        // goes to that profile even if the active profile changes while it suspends.
        appPreferences.forProfile(profileManager.activeProfileId.value, "track_preferences").edit {
            if (code == null) it.remove(key) else it[key] = code
        }
    }
    /**
     * Read as PlayerSettings.downmixEnabled, which also drives hasMultichannelOutput.
     */
    val channelLayoutEnabledKey = booleanPreferencesKey("channel_layout_enabled")
    /**
     * Compared against ChannelLayout.value, not the enum name, so a stored value has to match that
     * field exactly.
     */
    val channelLayoutKey = stringPreferencesKey("channel_layout")
    val logLevelKey = stringPreferencesKey("log_level")
    /**
     * Holds a DolbyVisionMode name. Like the decoder mode key, it is read by both settings readers
     * and written by updatePlaybackSettings.
     */
    val dolbyVisionModeKey = stringPreferencesKey("dolby_vision_mode")
    /**
     * setDecoderOption writes this key and the enabled flag below in the same edit.
     */
    val displayModeKey = stringPreferencesKey("display_mode")
    val displayModeEnabledKey = booleanPreferencesKey("display_mode_enabled")
    /**
     * Holds a FrameRateResult name and is read by frameRateMatchingFlow. A missing or unknown
     * value is OFF.
     */
    val frameRateKey = stringPreferencesKey("frame_rate_matching")
    val enumOptionFKey = stringPreferencesKey("option_f")
    val enumOptionDKey = stringPreferencesKey("option_d")
    val nightModeKey = stringPreferencesKey("night_mode")
    val audioPreference2Key = stringPreferencesKey("audio_output")
    val enumOptionJKey = stringPreferencesKey("option_j")
    val enumOptionKKey = stringPreferencesKey("option_k")

    /**
     * Holds a PlayerEngine name, shared by settingsFlow and readPlaybackSettings.
     * setPreferExoPlayer writes EXOPLAYER here.
     */
    val playerEngineKey = stringPreferencesKey("player_engine")
    /**
     * Written by setAutomaticBitrateMatching and read back as PlaybackSettings.autoBufferTuning.
     */
    val autoBufferTuningKey = booleanPreferencesKey("auto_buffer_tuning")
    /**
     * Written by setAdvancedBufferAllocation and updateSettings, and read into
     * BufferConfig.maxConnections. updatePlaybackSettings does not write it.
     */
    val maxConnectionsKey = intPreferencesKey("buffer_max_connections")
    /**
     * Written by setMaxCacheSize and updateSettings(sizeBytes), and read into
     * PlaybackSettings.sizeBytes. The stored number is passed through with no unit conversion.
     */
    val bufferSizeMbKey = intPreferencesKey("buffer_size_mb")
    /**
     * Written by setBufferTimeoutSec and updateSettings(cacheLimit), and read back as
     * PlaybackSettings.cacheLimit unchanged.
     */
    val bufferMemoryLimitGbKey = intPreferencesKey("buffer_memory_limit_gb")
    val bufferMaxSizeMbKey = intPreferencesKey("buffer_max_size_mb")
    val preloadNextEpisodeKey = booleanPreferencesKey("preload_next_episode")
    /**
     * Holds a DolbyVisionProfile name, written by setDolbyVisionProfile. An unknown name falls
     * back to the PlaybackSettings default.
     */
    val dolbyVisionProfileKey = stringPreferencesKey("dolby_vision_profile")
    val dolbyVisionFallbackKey = intPreferencesKey("dolby_vision_fallback")
    val speedControlKey = booleanPreferencesKey("speed_control")
    val videoOutKey = booleanPreferencesKey("video_out_gpu_next")
    val hdrModeKey = stringPreferencesKey("hdr_mode")
    val surroundSoundKey = stringPreferencesKey("surround_sound")
    val pipEnabledKey = booleanPreferencesKey("pip_enabled")
    val upscalingModeKey = stringPreferencesKey("upscaling_mode")
    val hwdecEnabledKey = booleanPreferencesKey("hwdec_enabled")

    /** The active profile's playback settings; a missing preference keeps its default. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val playerSettingsFlow: Flow<PlaybackSettings> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, "player_settings").data }
            .map { prefs -> readPlaybackSettings(prefs) }

    /**
     * Starts from PlaybackSettings() and replaces each listed field with its stored value; fields
     * not listed keep their defaults. playerSettingsFlow and updatePlaybackSettings both use this
     * reader, so an update starts from exactly what the flow shows. sourceType is EXTERNAL only
     * when player_preference equals EXTERNAL's name; missing or other text gives INTERNAL.
     */
    private fun readPlaybackSettings(prefs: Preferences): PlaybackSettings {
        val defaults = PlaybackSettings()
        // The subtitle style falls back to the default whenever its JSON is missing or fails to
        // parse, because readSubtitleStyle turns a parse error into null.
        return defaults.copy(
            sourceType = if (prefs[engineKey] == PlayerPreference.EXTERNAL.name) SourceType.EXTERNAL else SourceType.INTERNAL,
            playerEngine = PlayerEngine.entries.firstOrNull { it.name == prefs[playerEngineKey] } ?: defaults.playerEngine,
            autoBufferTuning = prefs[autoBufferTuningKey] ?: defaults.autoBufferTuning,
            dolbyVisionProfile = DolbyVisionProfile.entries.firstOrNull { it.name == prefs[dolbyVisionProfileKey] } ?: defaults.dolbyVisionProfile,
            bufferConfig = readBufferConfig(prefs, defaults.bufferConfig),
            sizeBytes = prefs[bufferSizeMbKey] ?: defaults.sizeBytes,
            cacheLimit = prefs[bufferMemoryLimitGbKey] ?: defaults.cacheLimit,
            preloadNextEpisode = prefs[preloadNextEpisodeKey] ?: defaults.preloadNextEpisode,
            subtitleStyle = readSubtitleStyle(prefs[subtitleStyleKey]) ?: defaults.subtitleStyle,
            autoSkip = prefs[autoSkipKey] ?: defaults.autoSkip,
            effectMode = EffectMode.entries.firstOrNull { it.name == prefs[effectModeKey] } ?: defaults.effectMode,
            scaleMode = ScaleMode.entries.firstOrNull { it.name == prefs[scaleModeKey] } ?: defaults.scaleMode,
            tvMode = prefs[tvModeKey] ?: defaults.tvMode,
            slidingWindowEnabled = prefs[slidingWindowKey] ?: defaults.slidingWindowEnabled,
            useSystemLimiter = prefs[systemLimiterKey] ?: defaults.useSystemLimiter,
            extendedMemoryRange = prefs[extendedMemoryRangeKey] ?: defaults.extendedMemoryRange,
            diskCacheEnabled = prefs[diskCacheEnabledKey] ?: defaults.diskCacheEnabled,
            diskCacheMode = DiskCacheMode.entries.firstOrNull { it.name == prefs[diskCacheModeKey] } ?: defaults.diskCacheMode,
            diskCacheSizeMb = prefs[diskCacheSizeMbKey] ?: defaults.diskCacheSizeMb,
            useOldCache = prefs[useOldCacheKey] ?: defaults.useOldCache,
            useCache = prefs[useCacheKey] ?: defaults.useCache,
            cacheSizeKb = prefs[cacheSizeKbKey] ?: defaults.cacheSizeKb,
            maxSimultaneousStreams = prefs[maxSimultaneousStreamsKey] ?: defaults.maxSimultaneousStreams,
            decoderMode = DecoderMode.entries.firstOrNull { it.name == prefs[decoderModeKey] } ?: defaults.decoderMode,
            dolbyVisionMode = DolbyVisionMode.entries.firstOrNull { it.name == prefs[dolbyVisionModeKey] } ?: defaults.dolbyVisionMode,
            externalPlayerForwardSubtitles = prefs[forwardSubtitlesKey] ?: defaults.externalPlayerForwardSubtitles,
            externalPlayerSendSkipSegments = prefs[sendSkipSegmentsKey] ?: defaults.externalPlayerSendSkipSegments,
            autoSwitchInternalPlayerOnError = prefs[autoSwitchOnErrorKey] ?: defaults.autoSwitchInternalPlayerOnError,
        )
    }

    /**
     * Each buffer field falls back to the matching field of the defaults passed in, so a store
     * with no buffer keys returns PlaybackSettings' own BufferConfig values.
     */
    private fun readBufferConfig(prefs: Preferences, defaults: BufferConfig) = BufferConfig(
        maxConnections = prefs[maxConnectionsKey] ?: defaults.maxConnections,
        minBufferMs = prefs[minBufferMsKey] ?: defaults.minBufferMs,
        maxBufferMs = prefs[maxBufferMsKey] ?: defaults.maxBufferMs,
        initialBufferMs = prefs[initialBufferMsKey] ?: defaults.initialBufferMs,
        rebufferMs = prefs[rebufferMsKey] ?: defaults.rebufferMs,
        backBufferMs = prefs[backBufferMsKey] ?: defaults.backBufferMs,
        memoryCapMb = prefs[memoryCapMbKey] ?: defaults.memoryCapMb,
    )

    /** The memory pane's values (MemorySettingsPanel): the load control's durations and cap, the window and the caches. */
    val minBufferMsKey = intPreferencesKey("buffer_min_ms")
    /**
     * These buffer keys, from minimum to memory cap, are written together by
     * updatePlaybackSettings and read by readBufferConfig. No ordering between the durations is
     * enforced on either side.
     */
    val maxBufferMsKey = intPreferencesKey("buffer_max_ms")
    val initialBufferMsKey = intPreferencesKey("buffer_initial_ms")
    val rebufferMsKey = intPreferencesKey("buffer_rebuffer_ms")
    val backBufferMsKey = intPreferencesKey("buffer_back_ms")
    val memoryCapMbKey = intPreferencesKey("buffer_memory_cap_mb")
    val tvModeKey = booleanPreferencesKey("playback_tv_mode")
    val slidingWindowKey = booleanPreferencesKey("sliding_window_enabled")
    val systemLimiterKey = booleanPreferencesKey("use_system_limiter")
    val extendedMemoryRangeKey = booleanPreferencesKey("extended_memory_range")
    val diskCacheEnabledKey = booleanPreferencesKey("disk_cache_enabled")
    /**
     * Holds a DiskCacheMode name. An unknown name reads back as the default mode.
     */
    val diskCacheModeKey = stringPreferencesKey("disk_cache_mode")
    val diskCacheSizeMbKey = intPreferencesKey("disk_cache_size_mb")
    val useOldCacheKey = booleanPreferencesKey("use_old_cache")
    val useCacheKey = booleanPreferencesKey("use_cache")
    val cacheSizeKbKey = intPreferencesKey("cache_size_kb")
    /**
     * Int read into maxSimultaneousStreams with no range check.
     */
    val maxSimultaneousStreamsKey = intPreferencesKey("max_simultaneous_streams")

    /** The subtitle style (as JSON) and the skip options that the subtitle pane (SettingsUi) edits. */
    val subtitleStyleKey = stringPreferencesKey("subtitle_style")
    val autoSkipKey = booleanPreferencesKey("auto_skip")
    /**
     * Holds an EffectMode name under skip_action; the next key holds a ScaleMode name under
     * skip_fill. Both are written back by name in updatePlaybackSettings.
     */
    val effectModeKey = stringPreferencesKey("skip_action")
    val scaleModeKey = stringPreferencesKey("skip_fill")

    /** The playback pane's stream rows (PlaybackCollapsibleSection's keys): the external player's options, the engine fallback. */
    val forwardSubtitlesKey = booleanPreferencesKey("external_player_forward_subtitles")
    val sendSkipSegmentsKey = booleanPreferencesKey("external_player_send_skip_segments")
    /**
     * Read as autoSwitchInternalPlayerOnError. A missing key keeps the PlaybackSettings default.
     */
    val autoSwitchOnErrorKey = booleanPreferencesKey("stream_auto_switch_internal_player_on_error")

    /** Stores what the subtitle pane, the memory pane and the video rows change in [transform]. */
    suspend fun updatePlaybackSettings(transform: (PlaybackSettings) -> PlaybackSettings) = edit {
        // The current values are read from the same MutablePreferences inside the edit, so
        // transform sees the latest stored state. The read and the write form one DataStore
        // transaction. Only the keys below are stored. Changes that transform makes to sourceType,
        // playerEngine, sizeBytes, cacheLimit, preloadNextEpisode, autoBufferTuning,
        // dolbyVisionProfile or the buffer's maxConnections are dropped.
        val next = transform(readPlaybackSettings(it))
        // Every listed key is written on each call, even if unchanged, so after the first update
        // the defaults become stored values. A style that failed to parse is then replaced by the
        // JSON of the default style.
        it[subtitleStyleKey] = subtitleStyleAdapter.toJson(next.subtitleStyle)
        it[autoSkipKey] = next.autoSkip
        it[effectModeKey] = next.effectMode.name
        it[scaleModeKey] = next.scaleMode.name
        // maxConnections of the buffer config is not written back here.
        // setAdvancedBufferAllocation and updateSettings own that key.
        val buffer = next.bufferConfig
        it[minBufferMsKey] = buffer.minBufferMs
        it[maxBufferMsKey] = buffer.maxBufferMs
        it[initialBufferMsKey] = buffer.initialBufferMs
        it[rebufferMsKey] = buffer.rebufferMs
        it[backBufferMsKey] = buffer.backBufferMs
        it[memoryCapMbKey] = buffer.memoryCapMb
        it[tvModeKey] = next.tvMode
        it[slidingWindowKey] = next.slidingWindowEnabled
        it[systemLimiterKey] = next.useSystemLimiter
        it[extendedMemoryRangeKey] = next.extendedMemoryRange
        it[diskCacheEnabledKey] = next.diskCacheEnabled
        // Enums are stored by name so that the name lookups on read find them again.
        it[diskCacheModeKey] = next.diskCacheMode.name
        it[diskCacheSizeMbKey] = next.diskCacheSizeMb
        it[useOldCacheKey] = next.useOldCache
        it[useCacheKey] = next.useCache
        it[cacheSizeKbKey] = next.cacheSizeKb
        it[maxSimultaneousStreamsKey] = next.maxSimultaneousStreams
        // settingsFlow also reads these two keys, so a change made here shows in both
        // PlaybackSettings and PlayerSettings.
        it[decoderModeKey] = next.decoderMode.name
        it[dolbyVisionModeKey] = next.dolbyVisionMode.name
        it[forwardSubtitlesKey] = next.externalPlayerForwardSubtitles
        it[sendSkipSegmentsKey] = next.externalPlayerSendSkipSegments
        it[autoSwitchOnErrorKey] = next.autoSwitchInternalPlayerOnError
    }

    /** A missing or unreadable style reads as null (the default style). */
    private fun readSubtitleStyle(json: String?): SubtitleStyle? =
        json?.let { runCatching { subtitleStyleAdapter.fromJson(it) }.getOrNull() }

    /**
     * How the stream screen picks a stream by itself, and from which sources: the active profile's
     * stream_auto_play_mode and stream_auto_play_source_scope, by name. A missing or unknown value is
     * MANUAL (no pick) and ALL_SOURCES.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val autoPlayFlow: Flow<Pair<AutoPlayMode, AutoPlaySourceScope>> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, "player_settings").data }
            .map { prefs ->
                (AutoPlayMode.entries.firstOrNull { it.name == prefs[autoPlayModeKey] } ?: AutoPlayMode.MANUAL) to
                    (AutoPlaySourceScope.entries.firstOrNull { it.name == prefs[sourceScopeKey] } ?: AutoPlaySourceScope.ALL_SOURCES)
            }

    /**
     * A getter, so each access builds a new flow. Every collector gets its own flatMapLatest chain
     * over the active profile's player_settings.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val preferences: Flow<Preferences>
        get() = profileManager.activeProfileId.flatMapLatest { appPreferences.forProfile(it, "player_settings").data }
    /**
     * Read by contentPreferences and written by updateContentPreferenceSettings. A missing key is
     * false.
     */
    val detailsPostersKey = booleanPreferencesKey("enable_details_posters")
    /**
     * Read by getParentalGuideSettings. A missing key is false.
     */
    val parentalGuideKey = booleanPreferencesKey("parental_guide_enabled")
    /**
     * This key and the next one make up AdvancedSettings. Each reads as false when missing.
     */
    val customUserAgentKey = booleanPreferencesKey("use_custom_user_agent")
    val customBackHandlingKey = booleanPreferencesKey("use_custom_back_handling")

    /**
     * True only when player_preference equals EXTERNAL's name exactly; missing or other text is
     * false.
     */
    private fun externalPlayer(prefs: Preferences) = ExternalPlayerSettings(prefs[engineKey] == PlayerPreference.EXTERNAL.name)
    private fun contentPreferences(prefs: Preferences) = ContentPreferenceSettings(prefs[detailsPostersKey] ?: false)
    private fun advanced(prefs: Preferences) =
        AdvancedSettings(prefs[customUserAgentKey] ?: false, prefs[customBackHandlingKey] ?: false)

    /** The external player as default: the same player_preference that the playback pane's choice writes. */
    /** Whether the next episode plays by itself after the last one ended (autoplay_next_episode); missing is off. */
    val autoPlayNextEpisodeKey = booleanPreferencesKey("autoplay_next_episode")
    /**
     * getEndOfPlaybackSettings also reads this key, but falls back to EndOfPlaybackSettings()'s
     * default instead of false. The two readers can therefore disagree while the key is unset.
     */
    val autoPlayNextEpisodeFlow: Flow<Boolean>
        get() = preferences.map { it[autoPlayNextEpisodeKey] ?: false }

    /** Whether the display follows the video's frame rate (frame_rate_matching, by name); missing is OFF. */
    val frameRateMatchingFlow: Flow<FrameRateResult>
        get() = preferences.map { prefs -> FrameRateResult.entries.firstOrNull { it.name == prefs[frameRateKey] } ?: FrameRateResult.OFF }
    /**
     * Each of these getters maps the active profile's player_settings through one of the small
     * readers above. They re-emit whenever the store or the active profile changes.
     */
    fun getPlayerSettings(): Flow<ExternalPlayerSettings> = preferences.map { externalPlayer(it) }
    fun getContentPreferenceSettings(): Flow<ContentPreferenceSettings> = preferences.map { contentPreferences(it) }
    fun getParentalGuideSettings(): Flow<ParentalGuideSettings> = preferences.map { ParentalGuideSettings(it[parentalGuideKey] ?: false) }
    fun getAdvancedSettings(): Flow<AdvancedSettings> = preferences.map { advanced(it) }

    /** The end-of-playback rows: next-episode autoplay (its key above), the still-watching prompt and post-play. */
    val stillWatchingEnabledKey = booleanPreferencesKey("still_watching_enabled")
    /**
     * Read as stillWatchingThreshold, and the key below as postPlayMovieThresholdPercent. Both are
     * ints passed through unchecked.
     */
    val stillWatchingThresholdKey = intPreferencesKey("still_watching_threshold")
    val postPlayRecommendationsKey = booleanPreferencesKey("post_play_recommendations")
    val postPlayMovieThresholdKey = intPreferencesKey("post_play_movie_threshold")

    /**
     * Each missing key takes the matching field of a fresh EndOfPlaybackSettings(). No writer of
     * these end-of-playback keys appears in this class.
     */
    fun getEndOfPlaybackSettings(): Flow<EndOfPlaybackSettings> = preferences.map { prefs ->
        val defaults = EndOfPlaybackSettings()
        EndOfPlaybackSettings(
            autoPlayNextEpisode = prefs[autoPlayNextEpisodeKey] ?: defaults.autoPlayNextEpisode,
            stillWatchingEnabled = prefs[stillWatchingEnabledKey] ?: defaults.stillWatchingEnabled,
            stillWatchingThreshold = prefs[stillWatchingThresholdKey] ?: defaults.stillWatchingThreshold,
            postPlayRecommendations = prefs[postPlayRecommendationsKey] ?: defaults.postPlayRecommendations,
            postPlayMovieThresholdPercent = prefs[postPlayMovieThresholdKey] ?: defaults.postPlayMovieThresholdPercent,
        )
    }

    /**
     * The result's useExternalPlayer is written back as the EXTERNAL or INTERNAL name, the same
     * key that settingsFlow and readPlaybackSettings read.
     */
    suspend fun updatePlayerSettings(transform: (ExternalPlayerSettings) -> ExternalPlayerSettings) = edit {
        val next = transform(externalPlayer(it))
        // The key is always written, never removed, so after this call the choice is explicit even
        // when it equals the default.
        it[engineKey] = (if (next.useExternalPlayer) PlayerPreference.EXTERNAL else PlayerPreference.INTERNAL).name
    }
    /**
     * Only enableDetailsPosters is stored from the result.
     */
    suspend fun updateContentPreferenceSettings(transform: (ContentPreferenceSettings) -> ContentPreferenceSettings) = edit {
        it[detailsPostersKey] = transform(contentPreferences(it)).enableDetailsPosters
    }
    /**
     * Both flags are written in one edit, so they change together.
     */
    suspend fun updateAdvancedSettings(transform: (AdvancedSettings) -> AdvancedSettings) = edit {
        val next = transform(advanced(it))
        it[customUserAgentKey] = next.useCustomUserAgent
        it[customBackHandlingKey] = next.useCustomBackHandling
    }

    /** The playback settings, as the player reads them. */
    val settings: Flow<PlaybackSettings> get() = playerSettingsFlow

    /** Which player the active profile uses. */
    val playerConfigFlow: Flow<PlayerSettings> get() = settingsFlow

    /**
     * The store is resolved on each call through dataStoreOf, so every edit goes to the profile
     * active at that moment. DataStore.edit applies block as one atomic read-modify-write and
     * suspends until the change is persisted; a failed write throws to the caller.
     */
    private suspend fun edit(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        dataStoreOf(this).edit { block(it) }
    }

    // Display mode counts as enabled for every choice except OFF.
    suspend fun setDecoderOption(mode: DisplayMode) = edit {
        // The DisplayMode name and the enabled flag go into the same edit, so they never disagree
        // after this call.
        it[displayModeKey] = mode.name
        it[displayModeEnabledKey] = mode != DisplayMode.OFF
    }
    suspend fun setSpeedControl(enabled: Boolean) = edit { it[speedControlKey] = enabled }
    /**
     * Sets the engine that both settingsFlow and readPlaybackSettings read as playerEngine.
     */
    suspend fun setPreferExoPlayer() = edit { it[playerEngineKey] = PlayerEngine.EXOPLAYER.name }
    suspend fun setAutomaticBitrateMatching(enabled: Boolean) = edit { it[autoBufferTuningKey] = enabled }
    suspend fun setAdvancedBufferAllocation(connections: Int) = edit { it[maxConnectionsKey] = connections }
    suspend fun setBufferMaxSizeMb(sizeMb: Int) = edit { it[bufferMaxSizeMbKey] = sizeMb }
    suspend fun setDolbyVisionProfile(profile: DolbyVisionProfile) = edit { it[dolbyVisionProfileKey] = profile.name }
    suspend fun setDolbyVisionFallback(fallback: Int) = edit { it[dolbyVisionFallbackKey] = fallback }
    /**
     * Writes buffer_size_mb, the key that readPlaybackSettings returns as sizeBytes.
     */
    suspend fun setMaxCacheSize(sizeMb: Int) = edit { it[bufferSizeMbKey] = sizeMb }
    /**
     * Writes buffer_memory_limit_gb, the key that readPlaybackSettings returns as cacheLimit.
     */
    suspend fun setBufferTimeoutSec(limitGb: Int) = edit { it[bufferMemoryLimitGbKey] = limitGb }
    suspend fun setVideoOutOption(enabled: Boolean) = edit { it[videoOutKey] = enabled }
    suspend fun setHdrMode(mode: String) = edit { it[hdrModeKey] = mode }
    /**
     * Stores the AudioPreference name under surround_sound.
     */
    suspend fun setSurroundSound(preference: AudioPreference) = edit { it[surroundSoundKey] = preference.name }
    suspend fun setPiPEnabled(enabled: Boolean) = edit { it[pipEnabledKey] = enabled }
    suspend fun setUpscalingMode(mode: String) = edit { it[upscalingModeKey] = mode }
    suspend fun setHwdecEnabled(enabled: Boolean) = edit { it[hwdecEnabledKey] = enabled }
    /**
     * Read back by readPlaybackSettings as preloadNextEpisode. updateSettings writes the same key.
     */
    suspend fun setPreloadNextEpisode(enabled: Boolean) = edit { it[preloadNextEpisodeKey] = enabled }

    /** Peer-to-peer streaming (torrents) is on: the consent given in the stream screen's warning; off when unset. */
    val p2pEnabledKey = booleanPreferencesKey("p2p_enabled")
    /**
     * A missing key means off, so streaming stays off until setP2pEnabled(true) has been stored
     * for the active profile.
     */
    val p2pEnabledFlow: Flow<Boolean> get() = preferences.map { it[p2pEnabledKey] ?: false }
    suspend fun setP2pEnabled(enabled: Boolean) = edit { it[p2pEnabledKey] = enabled }

    /** Writes the given buffer values together in one edit; a null value is left as it is. */
    suspend fun updateSettings(
        maxConnections: Int? = null,
        sizeBytes: Int? = null,
        cacheLimit: Int? = null,
        preloadNextEpisode: Boolean? = null,
    ) = edit { prefs ->
        maxConnections?.let { prefs[maxConnectionsKey] = it }
        // For example, updateSettings(sizeBytes = 200) stores 200 under buffer_size_mb and leaves
        // the other three keys untouched. Calling it with no arguments still runs an empty edit.
        sizeBytes?.let { prefs[bufferSizeMbKey] = it }
        cacheLimit?.let { prefs[bufferMemoryLimitGbKey] = it }
        preloadNextEpisode?.let { prefs[preloadNextEpisodeKey] = it }
    }

    /**
     * Holds the shared SubtitleStyle adapter and the store lookup that edit uses.
     */
    companion object {
        /**
         * One Moshi adapter built with reflection (KotlinJsonAdapterFactory), shared by every
         * instance. fromJson returns null for a JSON null and throws on malformed text, which
         * readSubtitleStyle catches.
         */
        private val subtitleStyleAdapter =
            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SubtitleStyle::class.java)

        /** The active profile's store that player settings edits go to. */
        @JvmStatic
        fun dataStoreOf(store: PlayerSettingsDataStore): DataStore<Preferences> =
            store.appPreferences.forProfile(store.profileManager.activeProfileId.value, "player_settings")
    }
}
