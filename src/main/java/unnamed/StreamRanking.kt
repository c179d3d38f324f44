package unnamed

import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.DebridStreamAudioChannel
import com.sysalin.tv.domain.model.DebridStreamAudioTag
import com.sysalin.tv.domain.model.DebridStreamCodecFilter
import com.sysalin.tv.domain.model.DebridStreamEncode
import com.sysalin.tv.domain.model.DebridStreamFeatureFilter
import com.sysalin.tv.domain.model.DebridStreamLanguage
import com.sysalin.tv.domain.model.DebridStreamMinimumQuality
import com.sysalin.tv.domain.model.DebridStreamPreferences
import com.sysalin.tv.domain.model.DebridStreamQuality
import com.sysalin.tv.domain.model.DebridStreamResolution
import com.sysalin.tv.domain.model.DebridStreamSortDirection
import com.sysalin.tv.domain.model.DebridStreamSortKey
import com.sysalin.tv.domain.model.DebridStreamSortMode
import com.sysalin.tv.domain.model.DebridStreamVisualTag
import com.sysalin.tv.domain.model.Stream
import java.util.Locale

/**
 * What a debrid stream's name, title and file tell of it: the fields the stream preferences
 * filter, count, order and format by. The rank fields (visualTag ... language) are the place of
 * the stream's best tag of that kind among the kind's entries (0 is the best); a stream with none
 * ranks one past the last.
 */
data class StreamRanking(
    val resolution: DebridStreamResolution,
    val quality: DebridStreamQuality,
    val visualTags: List<DebridStreamVisualTag>,
    val audioTags: List<DebridStreamAudioTag>,
    val audioChannels: List<DebridStreamAudioChannel>,
    val encodeTag: DebridStreamEncode?,
    val languages: List<DebridStreamLanguage>,
    val size: Long?,
    val releaseGroup: String?,
) {
    val visualTag: Int get() = visualTags.minOfOrNull { it.ordinal } ?: DebridStreamVisualTag.entries.size
    val audioTag: Int get() = audioTags.minOfOrNull { it.ordinal } ?: DebridStreamAudioTag.entries.size
    val audioChannel: Int get() = audioChannels.minOfOrNull { it.ordinal } ?: DebridStreamAudioChannel.entries.size
    val encode: Int get() = encodeTag?.ordinal ?: DebridStreamEncode.entries.size
    val language: Int get() = languages.minOfOrNull { it.ordinal } ?: DebridStreamLanguage.entries.size

    /**
     * Whether the stream passes the filters: a minimum quality other than ANY needs a known
     * resolution at least that high; a codec filter the matching encode; ONLY keeps the streams
     * with the feature (cached at the debrid service, a known size), EXCLUDE those without it.
     */
    fun passes(preferences: DebridStreamPreferences, cached: Boolean): Boolean {
        val lowest = when (preferences.minimumQuality) {
            DebridStreamMinimumQuality.ANY -> null
            DebridStreamMinimumQuality.P720 -> DebridStreamResolution.P720
            DebridStreamMinimumQuality.P1080 -> DebridStreamResolution.P1080
            DebridStreamMinimumQuality.P2160 -> DebridStreamResolution.P2160
        }
        if (lowest != null && (resolution == DebridStreamResolution.UNKNOWN || resolution > lowest)) return false
        if (preferences.codecFilter != DebridStreamCodecFilter.ANY && encodeTag?.name != preferences.codecFilter.name) return false
        return feature(preferences.cachedFilter, cached) && feature(preferences.sizeFilter, size != null)
    }

    /**
     * [template] with each `{field}` filled in from this stream: name, title, addon, resolution,
     * quality, visual, audio, channels, encode, language, size, group, cached. An unknown field
     * stays as written; an empty one leaves no double space.
     */
    fun format(template: String, stream: Stream, cached: Boolean): String {
        val values = mapOf(
            "name" to stream.name.orEmpty(),
            "title" to stream.title.orEmpty(),
            "addon" to stream.addonName,
            "resolution" to resolution.takeIf { it != DebridStreamResolution.UNKNOWN }?.label.orEmpty(),
            "quality" to quality.takeIf { it != DebridStreamQuality.UNKNOWN }?.label.orEmpty(),
            "visual" to visualTags.joinToString(" ") { it.label },
            "audio" to audioTags.joinToString(" ") { it.label },
            "channels" to audioChannels.joinToString(" ") { it.label },
            "encode" to encodeTag?.label.orEmpty(),
            "language" to languages.joinToString(" ") { it.label },
            "size" to size?.let(::formatSize).orEmpty(),
            "group" to releaseGroup.orEmpty(),
            "cached" to if (cached) "Cached" else "",
        )
        return FIELD.replace(template) { values[it.groupValues[1]] ?: it.value }.replace(SPACES, " ").trim()
    }

    companion object {
        private val FIELD = Regex("\\{(\\w+)\\}")
        private val SPACES = Regex("[ \\t]{2,}")
        private val SIZE = Regex("(?i)(\\d+(?:[.,]\\d+)?)\\s*(TB|GB|MB|KB)(?![a-z])")
        private val GROUP = Regex("-([A-Za-z0-9]+)(?:\\.[A-Za-z0-9]{2,4})?\\s*$")

        private fun token(pattern: String) = Regex("(?i)(?<![a-z0-9])(?:$pattern)(?![a-z0-9+])")

        private val RESOLUTIONS = listOf(
            DebridStreamResolution.P2160 to token("2160p|4k|uhd"),
            DebridStreamResolution.P1440 to token("1440p"),
            DebridStreamResolution.P1080 to token("1080[pi]"),
            DebridStreamResolution.P720 to token("720p"),
            DebridStreamResolution.P576 to token("576p"),
            DebridStreamResolution.P480 to token("480p"),
        )
        private val QUALITIES = listOf(
            DebridStreamQuality.REMUX to token("remux"),
            DebridStreamQuality.BLURAY to token("blu-?ray|bdrip|brrip"),
            DebridStreamQuality.WEB_DL to token("web-?dl"),
            DebridStreamQuality.WEBRIP to token("web-?rip"),
            DebridStreamQuality.HDRIP to token("hdrip"),
            DebridStreamQuality.HDTV to token("hdtv"),
            DebridStreamQuality.DVDRIP to token("dvd-?rip"),
            DebridStreamQuality.CAM to token("cam|hdcam|telesync|hdts"),
        )
        private val VISUAL_TAGS = listOf(
            DebridStreamVisualTag.DOLBY_VISION to token("dv|dovi|dolby[ .]?vision"),
            DebridStreamVisualTag.HDR10_PLUS to token("hdr10\\+|hdr10plus"),
            DebridStreamVisualTag.HDR10 to token("hdr10"),
            DebridStreamVisualTag.HDR to token("hdr"),
            DebridStreamVisualTag.IMAX to token("imax"),
            DebridStreamVisualTag.SDR to token("sdr"),
        )
        // An audio tag may run on into its channels, as in DDP5.1.
        private val AUDIO_TAGS = listOf(
            DebridStreamAudioTag.ATMOS to token("atmos"),
            DebridStreamAudioTag.TRUEHD to token("true-?hd"),
            DebridStreamAudioTag.DTS_X to token("dts[:-]?x"),
            DebridStreamAudioTag.DTS_HD_MA to token("dts-?hd[ .-]?ma"),
            DebridStreamAudioTag.DTS to token("dts(?:-?hd)?"),
            DebridStreamAudioTag.DDP to token("(?:ddp|dd\\+|e-?ac-?3)(?:\\d\\.\\d)?"),
            DebridStreamAudioTag.DD to token("(?:dd|ac-?3)(?:\\d\\.\\d)?"),
            DebridStreamAudioTag.AAC to token("aac(?:\\d\\.\\d)?"),
        )
        private val AUDIO_CHANNELS = listOf(
            DebridStreamAudioChannel.CH_7_1 to Regex("(?<![0-9.])7\\.1(?![0-9])"),
            DebridStreamAudioChannel.CH_5_1 to Regex("(?<![0-9.])5\\.1(?![0-9])"),
            DebridStreamAudioChannel.CH_2_0 to Regex("(?<![0-9.])2\\.0(?![0-9])"),
        )
        private val ENCODES = listOf(
            DebridStreamEncode.HEVC to token("hevc|[xh]\\.?265"),
            DebridStreamEncode.AVC to token("avc|[xh]\\.?264"),
            DebridStreamEncode.AV1 to token("av1"),
            DebridStreamEncode.XVID to token("xvid|divx"),
        )
        private val LANGUAGES = listOf(
            DebridStreamLanguage.ENGLISH to token("english|eng"),
            DebridStreamLanguage.MULTI to token("multi"),
            DebridStreamLanguage.DUAL_AUDIO to token("dual[ .-]?audio"),
            DebridStreamLanguage.ORIGINAL to token("original"),
        )

        /** The ranking of a stream, read from its name, title, description and file name. */
        @JvmStatic
        fun of(stream: Stream): StreamRanking {
            val file = stream.behaviorHints?.filename
            val text = listOfNotNull(stream.name, stream.title, stream.description, file).joinToString("\n")
            fun <T> all(tags: List<Pair<T, Regex>>) = tags.filter { it.second.containsMatchIn(text) }.map { it.first }
            return StreamRanking(
                resolution = all(RESOLUTIONS).firstOrNull() ?: DebridStreamResolution.UNKNOWN,
                quality = all(QUALITIES).firstOrNull() ?: DebridStreamQuality.UNKNOWN,
                visualTags = all(VISUAL_TAGS),
                audioTags = all(AUDIO_TAGS),
                audioChannels = all(AUDIO_CHANNELS),
                encodeTag = all(ENCODES).firstOrNull(),
                languages = all(LANGUAGES),
                size = stream.behaviorHints?.videoSize ?: SIZE.find(text)?.let(::bytes),
                releaseGroup = (file ?: stream.title?.lineSequence()?.firstOrNull())?.let { GROUP.find(it)?.groupValues?.get(1) },
            )
        }

        /** The order of two (stream, ranking) pairs under the preferences' sort criteria. */
        @JvmStatic
        fun compare(preferences: DebridStreamPreferences, leftPair: Pair<*, *>, rightPair: Pair<*, *>): Int {
            val aStream = leftPair.second as StreamRanking
            val bStream = rightPair.second as StreamRanking
            var result = 0
            // The first criterion that gives a non-zero result decides the order. With empty
            // sortCriteria, or with every criterion equal, the result is 0.
            for (criterion in preferences.sortCriteria) {
                val direction = if (criterion.direction == DebridStreamSortDirection.ASC) 1 else -1
                // Rank fields sort inverted against the chosen direction; release group ignores it.
                result = when (criterion.key) {
                    // ASC gives direction 1, so these fields multiply by -1 and the larger value
                    // sorts first under ASC.
                    DebridStreamSortKey.RESOLUTION     -> aStream.resolution.compareTo(bStream.resolution) * -direction
                    DebridStreamSortKey.QUALITY        -> aStream.quality.compareTo(bStream.quality) * -direction
                    DebridStreamSortKey.VISUAL_TAG     -> aStream.visualTag.compareTo(bStream.visualTag) * -direction
                    DebridStreamSortKey.AUDIO_TAG      -> aStream.audioTag.compareTo(bStream.audioTag) * -direction
                    DebridStreamSortKey.AUDIO_CHANNEL  -> aStream.audioChannel.compareTo(bStream.audioChannel) * -direction
                    DebridStreamSortKey.ENCODE         -> aStream.encode.compareTo(bStream.encode) * -direction
                    // Size follows the direction without inverting, and a null size counts as 0.
                    // Under ASC a null size sorts before a size of 500.
                    DebridStreamSortKey.SIZE           -> (aStream.size ?: 0L).compareTo(bStream.size ?: 0L) * direction
                    DebridStreamSortKey.LANGUAGE       -> aStream.language.compareTo(bStream.language) * -direction
                    DebridStreamSortKey.RELEASE_GROUP  -> compareValues(aStream.releaseGroup, bStream.releaseGroup)
                }
                if (result != 0) break
            }
            return result
        }

        private fun feature(filter: DebridStreamFeatureFilter, has: Boolean) = when (filter) {
            DebridStreamFeatureFilter.ANY -> true
            DebridStreamFeatureFilter.ONLY -> has
            DebridStreamFeatureFilter.EXCLUDE -> !has
        }

        private fun bytes(match: MatchResult): Long {
            val amount = match.groupValues[1].replace(',', '.').toDouble()
            val power = listOf("KB", "MB", "GB", "TB").indexOf(match.groupValues[2].uppercase(Locale.US)) + 1
            return (amount * Math.pow(1024.0, power.toDouble())).toLong()
        }

        private fun formatSize(bytes: Long): String {
            val gb = bytes / (1024.0 * 1024.0 * 1024.0)
            return if (gb >= 1) String.format(Locale.US, "%.1f GB", gb) else String.format(Locale.US, "%.0f MB", bytes / (1024.0 * 1024.0))
        }
    }
}

/** A stream that plays through a debrid service: one it resolves itself, or a torrent it must resolve. */
private fun Stream.isDebrid(): Boolean = isDirectDebrid || needsLocalDebridResolve()

/**
 * A source's streams as the debrid stream preferences shape them, once a debrid service is set up:
 * its debrid streams pass the filters, are ordered by the sort criteria in CUSTOM mode (DEFAULT
 * keeps the source's order), are capped per resolution, per quality and in all (0 is no cap), and
 * take the name and description templates where these are set. The debrid streams left keep the
 * places the source gave debrid streams; its other streams stay as they were.
 */
fun arrangeDebridStreams(streams: List<Stream>, settings: DebridSettings): List<Stream> {
    if (settings.providers.isEmpty() || streams.none { it.isDebrid() }) return streams
    val preferences = settings.streamPreferences
    var ranked = streams.filter { it.isDebrid() }.map { it to StreamRanking.of(it) }
        .filter { (stream, ranking) -> ranking.passes(preferences, StreamCacheChecker.isDebridCached(stream)) }
    if (preferences.sortMode == DebridStreamSortMode.CUSTOM) {
        ranked = ranked.sortedWith { a, b -> StreamRanking.compare(preferences, a, b) }
    }
    val perResolution = HashMap<DebridStreamResolution, Int>()
    val perQuality = HashMap<DebridStreamQuality, Int>()
    ranked = ranked.filter { (_, ranking) ->
        val resolutionCount = perResolution[ranking.resolution] ?: 0
        val qualityCount = perQuality[ranking.quality] ?: 0
        val keep = (preferences.maxPerResolution == 0 || resolutionCount < preferences.maxPerResolution) &&
            (preferences.maxPerQuality == 0 || qualityCount < preferences.maxPerQuality)
        if (keep) {
            perResolution[ranking.resolution] = resolutionCount + 1
            perQuality[ranking.quality] = qualityCount + 1
        }
        keep
    }
    if (preferences.maxResults > 0) ranked = ranked.take(preferences.maxResults)
    val shown = ArrayDeque(ranked.map { (stream, ranking) ->
        val cached = StreamCacheChecker.isDebridCached(stream)
        stream.copy(
            name = settings.streamNameTemplate.takeIf { it.isNotBlank() }?.let { ranking.format(it, stream, cached) } ?: stream.name,
            description = settings.streamDescriptionTemplate.takeIf { it.isNotBlank() }?.let { ranking.format(it, stream, cached) } ?: stream.description,
        )
    })
    return streams.mapNotNull { if (it.isDebrid()) shown.removeFirstOrNull() else it }
}
