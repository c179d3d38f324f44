package unnamed

import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.CueDecoder
import java.io.EOFException

/**
 * An extractor's output keyed to a stream: text tracks pass through a [TrackOutput] that also
 * reads each sample of cues ([MimeTypes.APPLICATION_MEDIA3_CUES], the form text tracks take when
 * the player parses subtitles during extraction) into [DebridSeekCache] under [sourceKey]. Other
 * tracks, and every track of a blank key, go straight to [output].
 */
class KeyedExtractorOutput(private val output: ExtractorOutput, private val sourceKey: String) : ExtractorOutput {
    override fun track(id: Int, type: Int): TrackOutput {
        val track = output.track(id, type)
        return if (type == C.TRACK_TYPE_TEXT && sourceKey.isNotBlank()) CueCapture(track, id) else track
    }

    override fun endTracks() = output.endTracks()

    override fun seekMap(seekMap: SeekMap) = output.seekMap(seekMap)

    private inner class CueCapture(private val track: TrackOutput, private val trackId: Int) : TrackOutput {
        private var capturing = false
        // The sample bytes written since the last sample's metadata.
        private var data = ByteArray(256)
        private var size = 0

        override fun format(format: Format) {
            capturing = format.sampleMimeType == MimeTypes.APPLICATION_MEDIA3_CUES
            track.format(format)
        }

        override fun durationUs(durationUs: Long) = track.durationUs(durationUs)

        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
            if (!capturing) return track.sampleData(input, length, allowEndOfInput, sampleDataPart)
            val bytes = ByteArray(length)
            val read = input.read(bytes, 0, length)
            if (read == C.RESULT_END_OF_INPUT) {
                if (allowEndOfInput) return C.RESULT_END_OF_INPUT
                throw EOFException()
            }
            sampleData(ParsableByteArray(bytes, read), read, sampleDataPart)
            return read
        }

        override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
            if (capturing) {
                if (size + length > this.data.size) this.data = this.data.copyOf(maxOf(size + length, this.data.size * 2))
                System.arraycopy(data.data, data.position, this.data, size, length)
                size += length
            }
            track.sampleData(data, length, sampleDataPart)
        }

        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {
            if (capturing) {
                // The sample is the [size] bytes that end [offset] bytes before the last written;
                // those [offset] bytes already belong to the next sample.
                val start = this.size - offset - size
                if (start >= 0) {
                    val cues = CueDecoder().decode(timeUs, data, start, size)
                    if (cues.cues.isNotEmpty()) DebridSeekCache.addCues(sourceKey, trackId, cues)
                }
                System.arraycopy(data, this.size - offset, data, 0, offset)
                this.size = offset
            }
            track.sampleMetadata(timeUs, flags, size, offset, cryptoData)
        }
    }
}
