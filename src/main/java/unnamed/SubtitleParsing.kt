package unnamed

import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import androidx.media3.extractor.text.SubtitleParser

/** Media3's subtitle parsers and the clean-up applied to WebVTT cues. */
object SubtitleParsing {
    val parserFactory: SubtitleParser.Factory = DefaultSubtitleParserFactory()

    /** WebVTT cues lose their own line and position, so they sit where the player puts subtitles. */
    fun normalizeVttCues(cues: List<CuesWithTiming>): List<CuesWithTiming> = cues.map { timed ->
        CuesWithTiming(
            timed.cues.map { cue ->
                cue.buildUpon().setLine(Cue.DIMEN_UNSET, Cue.TYPE_UNSET).setPosition(Cue.DIMEN_UNSET).build()
            },
            timed.startTimeUs,
            timed.durationUs,
        )
    }
}
