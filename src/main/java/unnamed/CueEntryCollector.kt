/*
 * Runs as a callback over EBML elements and turns each CuePoint into CueEntry records.
 * CuePointChildHandler reads the point's children and fills in a cue time and a list of track
 * positions. One entry per allowed track is then appended to that track's list in resultsById.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CueEntryCollector(
    private val elementId: Int,
    private val data: ByteArray,
    private val timeOffset: Long,
    private val allowedIds: LinkedHashSet<Int>,
    private val resultsById: Map<Int, MutableList<CueEntry>>,
) : (EbmlElement) -> Unit {
    override fun invoke(cuePoint: EbmlElement) {
        // Only CuePoint elements (id 0xBB) are handled
        if (cuePoint.id != 187L) return
        val cueTrackPositionsRange = cuePoint.childSize(elementId) ?: return
        // The child handler writes the cue time into this holder; if it stays null, the point adds
        // nothing.
        val timeRef = Ref.ObjectRef<Long?>()
        val trackRefs = ArrayList<CueTrackPosition>()
        LoadService.readChildren(
            data,
            cuePoint.dataStart,
            cueTrackPositionsRange,
            CuePointChildHandler(timeRef, data, cueTrackPositionsRange, trackRefs)
        )
        
        val relativeTime = timeRef.element ?: return
        // If the conversion returns null, the whole point is dropped.
        val timeUs = LoadService.convertTime(relativeTime, timeOffset) ?: return
        
        for (trackRef in trackRefs) {
            if (trackRef.trackId in allowedIds) {
                // A converted duration of zero or less becomes null instead of being stored.
                val duration = trackRef.duration?.let { d ->
                    LoadService.convertTime(d.toLong(), timeOffset)?.takeIf { it > 0L }
                }
                // A track with no list in resultsById is skipped without error.
                resultsById[trackRef.trackId]?.add(CueEntry(duration, timeUs))
            }
        }
    }
}
