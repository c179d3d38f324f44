/*
 * Turns one settings value change into a store write. Tag picks the setter, and value is cast to
 * that setter's type. The call is wrapped in a suspend block over PlayerSettingsStore and handed
 * to onValue. onComplete runs last.
 */
package unnamed

import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile

class SettingChangeHandler(
    val tag: Int,
    val onComplete: () -> Unit,
    val onValue: (suspend (PlayerSettingsStore) -> Unit) -> Unit
) : Function1<Any?, Unit> {
    /**
     * The cast happens here, before the block is built. A value whose type does not match the tag
     * throws in invoke itself, not later inside the write.
     */
    override fun invoke(value: Any?) {
        when (tag) {
            0 -> {
                // This is a non-null cast, so a null value throws for tag 0. Tag 8 behaves the
                // same way.
                val language = value as String
                onValue { settings -> settings.setAudioLanguage(language) }
            }
            1 -> {
                // Tags 1, 16 and 17 accept null and forward it unchanged to their setter.
                val language = value as String?
                onValue { settings -> settings.setSecondaryAudioLanguage(language) }
            }
            2 -> {
                val channels = value as ChannelLayout
                onValue { settings -> settings.setAudioChannels(channels) }
            }
            3 -> {
                val level = value as LogLevel
                onValue { settings -> settings.setLogLevel(level) }
            }
            4 -> {
                val mode = value as DecoderMode
                onValue { settings -> settings.setDecoderMode(mode) }
            }
            5 -> {
                // value must be a boxed Int. A Long or other number fails the cast. Tag 10 has the
                // same rule.
                val size = value as Int
                onValue { settings -> settings.setBufferSize(size) }
            }
            6 -> {
                val mode = value as SubtitleMode
                onValue { settings -> settings.setSubtitleMode(mode) }
            }
            7 -> {
                val source = value as SubtitleSource
                onValue { settings -> settings.setSubtitleSource(source) }
            }
            8 -> {
                val regex = value as String
                onValue { settings -> settings.setFilterRegex(regex) }
            }
            9 -> {
                val mode = value as DisplayMode
                onValue { settings -> settings.setDisplayMode(mode) }
            }
            10 -> {
                val offset = value as Int
                onValue { settings -> settings.setSubtitleOffset(offset) }
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val block = value as suspend (PlayerSettingsStore) -> Unit
                // Tag 11 forwards the caller's own block unchanged, so any store operation can go
                // through the same path.
                onValue(block)
            }
            12 -> {
                val profile = value as TorrentProfile
                onValue { settings -> settings.setTorrentProfile(profile) }
            }
            13 -> {
                val size = value as TorrentCacheSize
                onValue { settings -> settings.setTorrentCacheSize(size) }
            }
            14 -> {
                val preference = value as AudioPreference
                onValue { settings -> settings.setAudioPreference(preference) }
            }
            15 -> {
                val engine = value as PlayerEngine
                onValue { settings -> settings.setPlayerEngine(engine) }
            }
            16 -> {
                val language = value as String?
                onValue { settings -> settings.setSubtitleLanguage(language) }
            }
            17 -> {
                val language = value as String?
                onValue { settings -> settings.setSecondarySubtitleLanguage(language) }
            }
            18 -> {
                val scale = value as ContentScale
                onValue { settings -> settings.setContentScale(scale) }
            }
            19 -> {
                val mode = value as ScaleMode
                onValue { settings -> settings.setScaleMode(mode) }
            }
            20 -> {
                val mode = value as FrameRateMode
                onValue { settings -> settings.setFrameRateMode(mode) }
            }
            21 -> {
                val mode = value as NightMode
                onValue { settings -> settings.setNightMode(mode) }
            }
            else -> {
                // Every tag outside 0 to 21, including negatives, is treated as an HdrMode change.
                val mode = value as HdrMode
                onValue { settings -> settings.setHdrMode(mode) }
            }
        }
        // onComplete runs once onValue returns. onValue only receives the block, so the write may
        // still be pending at that point.
        onComplete()
    }
}
