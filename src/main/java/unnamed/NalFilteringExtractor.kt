/*
 * Wraps a media3 Extractor so that each call goes straight to the wrapped one, except init, which
 * hands the delegate a NalFilterOutput around the real output. Everything the delegate writes
 * therefore passes through that output, built from the filter config, the NAL format, the Annex B
 * flag and the SEI-dropping flag.
 */
package unnamed

import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder

import java.io.EOFException

public class NalFilteringExtractor(
    private val delegate: Extractor,
    private val config: NalFilterConfig,
    private val nalFormat: NalFormat,
    private val annexBFormat: Boolean,
    private val dropSei: Boolean,
) :
    Extractor {
    @Throws(EOFException::class)
    override fun sniff(input: ExtractorInput): Boolean = delegate.sniff(input)

    /**
     * The filtering output is installed only here, so init has to run before read for filtering to
     * apply.
     */
    override fun init(output: ExtractorOutput) {
        delegate.init(
            NalFilterOutput(
                delegate = output,
                config = config,
                nalFormat = nalFormat,
                annexBFormat = annexBFormat,
                dropSei = dropSei,
            ),
        )
    }

    override fun read(
        input: ExtractorInput,
        seekPosition: PositionHolder,
    ): Int = delegate.read(input, seekPosition)

    override fun seek(
        position: Long,
        timeUs: Long,
    ) {
        delegate.seek(position, timeUs)
    }

    override fun release() {
        delegate.release()
    }

    override fun getUnderlyingImplementation(): Extractor = delegate.underlyingImplementation
}
