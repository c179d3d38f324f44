package unnamed

import android.net.Uri
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.text.SubtitleParser

/**
 * The stream's extractors while automatic subtitle sync is on: each of [delegate]'s extractors is
 * keyed to the stream [url] ([SourceKeyedExtractor]), so the text cues of the stream's embedded
 * text tracks are kept ([DebridSeekCache]) as the reference a chosen subtitle is aligned with.
 * The player's settings for text tracks reach [delegate].
 */
class AutoSyncExtractorsFactory(private val delegate: ExtractorsFactory, private val url: String) : ExtractorsFactory {
    override fun createExtractors(): Array<Extractor> = keyed(delegate.createExtractors())

    override fun createExtractors(uri: Uri, responseHeaders: Map<String, List<String>>): Array<Extractor> =
        keyed(delegate.createExtractors(uri, responseHeaders))

    override fun experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled: Boolean): ExtractorsFactory {
        delegate.experimentalSetTextTrackTranscodingEnabled(textTrackTranscodingEnabled)
        return this
    }

    override fun setSubtitleParserFactory(subtitleParserFactory: SubtitleParser.Factory): ExtractorsFactory {
        delegate.setSubtitleParserFactory(subtitleParserFactory)
        return this
    }

    override fun experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies: Int): ExtractorsFactory {
        delegate.experimentalSetCodecsToParseWithinGopSampleDependencies(codecsToParseWithinGopSampleDependencies)
        return this
    }

    private fun keyed(extractors: Array<Extractor>): Array<Extractor> =
        Array(extractors.size) { SourceKeyedExtractor(extractors[it], url) }
}
