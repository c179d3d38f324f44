package unnamed

import androidx.media3.extractor.text.CuesWithTiming

/** Joins cues that share start and duration into one entry, keeping their order. */
object CueMerger {
    fun merge(cues: List<CuesWithTiming>): List<CuesWithTiming> {
        val merged = ArrayList<CuesWithTiming>(cues.size)
        for (timed in cues) {
            val last = merged.lastOrNull()
            if (last != null && last.startTimeUs == timed.startTimeUs && last.durationUs == timed.durationUs) {
                merged[merged.size - 1] = CuesWithTiming(last.cues + timed.cues, last.startTimeUs, last.durationUs)
            } else {
                merged.add(timed)
            }
        }
        return merged
    }
}
