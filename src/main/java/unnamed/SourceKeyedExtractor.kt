/*
 * Wraps another media3 extractor and passes sniffing, reading and release straight through, while
 * init wraps the output in KeyedExtractorOutput. On a seek that is not a near-repeat, it updates
 * per-source state in DebridSeekCache under its lock: it archives the source's non-empty
 * pendingTracks under the current generation, then bumps that generation. A blank key skips the
 * cache, and the delegate seeks either way.
 */
package unnamed

import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SniffFailure
import kotlin.math.abs

/**
 * Delegating extractor that tags its output with a source key and starts a new seek
 * generation for that source whenever a seek is not a repeat of the previous one.
 */
class SourceKeyedExtractor(
    val delegate: Extractor,
    val sourceKey: String,
) : Extractor {
    override fun getSniffFailureDetails(): List<SniffFailure> = delegate.sniffFailureDetails

    override fun getUnderlyingImplementation(): Extractor = delegate.underlyingImplementation

    override fun init(output: ExtractorOutput) {
        // The delegate only ever receives the wrapped output, so all of its output calls go
        // through KeyedExtractorOutput.
        delegate.init(KeyedExtractorOutput(output, sourceKey))
    }

    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int =
        delegate.read(input, seekPosition)

    override fun release() = delegate.release()

    override fun seek(position: Long, timeUs: Long) {
        // C.TIME_UNSET becomes null. Otherwise microseconds become milliseconds, so 5_000_000 µs
        // gives 5000.
        val nextSeekMs = if (timeUs == C.TIME_UNSET) null else timeUs / 1000L
        if (sourceKey.isNotBlank()) {
            val nowMs = SystemClock.elapsedRealtime()
            synchronized(DebridSeekCache.lock) {
                val lastSeekMs = DebridSeekCache.lastSeekSec[sourceKey]
                val lastSeekAtMs = DebridSeekCache.lastSeekAtMs[sourceKey]
                // A seek within 1.5 s of the last one, to the same position (within 1 s), counts as a repeat.
                val alreadyArmed =
                    lastSeekAtMs != null &&
                        nowMs - lastSeekAtMs <= 1500L &&
                        (
                            (lastSeekMs == null && nextSeekMs == null) ||
                                (
                                    lastSeekMs != null &&
                                        nextSeekMs != null &&
                                        abs(lastSeekMs - nextSeekMs) <= 1000L
                                    )
                            )
                // Example: the last seek went to 4400 ms and was recorded 1000 ms ago. A new seek
                // to 5000 ms differs by 600, so it counts as a repeat. A source's first seek has
                // no timestamp and always opens a new generation.
                if (!alreadyArmed) {
                    val generation = DebridSeekCache.generations[sourceKey] ?: 0L
                    val pending = DebridSeekCache.pendingTracks[sourceKey]
                    if (!pending.isNullOrEmpty()) {
                        val retained = DebridSeekCache.retained.getOrPut(sourceKey) { mutableListOf() }
                        // The outgoing map is archived under its old generation number. A missing
                        // or empty map is not archived.
                        retained += RetainedGeneration(generation, pending)
                        // Keep only the 6 most recent generations.
                        val excess = retained.size - 6
                        if (excess > 0) {
                            repeat(excess) { retained.removeAt(0) }
                        }
                    }
                    // A missing generation counts as 0, so the first bump gives 1, and each bump
                    // starts a fresh, empty, insertion-ordered map.
                    DebridSeekCache.generations[sourceKey] = generation + 1
                    DebridSeekCache.pendingTracks[sourceKey] = linkedMapOf()
                }
                // These are written on every seek, repeat or not, so a burst of repeats keeps
                // moving the 1.5 s window forward.
                DebridSeekCache.lastSeekSec[sourceKey] = nextSeekMs
                DebridSeekCache.lastSeekAtMs[sourceKey] = nowMs
            }
        }
        delegate.seek(position, timeUs)
    }

    override fun sniff(input: ExtractorInput): Boolean = delegate.sniff(input)
}
