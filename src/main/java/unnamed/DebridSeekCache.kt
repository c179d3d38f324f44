package unnamed

import androidx.media3.extractor.text.CuesWithTiming

/**
 * What the auto-sync extractors ([SourceKeyedExtractor]) keep of each stream, by source key: the
 * text cues of its embedded text tracks in the current seek generation ([pendingTracks], track id
 * to its cues), the last closed generations ([retained]), and the last seek (position and time)
 * that tells a repeat seek from a new one. One [lock] guards every map.
 */
object DebridSeekCache {
    val lock = Any()
    val lastSeekSec = HashMap<String, Long?>()
    val lastSeekAtMs = HashMap<String, Long>()
    val generations = HashMap<String, Long>()
    val pendingTracks = HashMap<String, LinkedHashMap<Any?, Any?>>()
    val retained = HashMap<String, MutableList<RetainedGeneration>>()

    /** Adds [cues], read from text track [trackId] of [sourceKey]'s stream, to the current generation. */
    fun addCues(sourceKey: String, trackId: Int, cues: CuesWithTiming) {
        synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            val track = pendingTracks.getOrPut(sourceKey) { linkedMapOf() }.getOrPut(trackId) { ArrayList<CuesWithTiming>() } as MutableList<CuesWithTiming>
            track += cues
        }
    }

    /**
     * The cues of [sourceKey]'s embedded text track with the most cues (a full track rather than a
     * forced one), from every kept generation, once each, by start time: the reference that
     * automatic subtitle sync aligns a subtitle with.
     */
    fun textCues(sourceKey: String): List<CuesWithTiming> = synchronized(lock) {
        val byTrack = LinkedHashMap<Any?, MutableList<CuesWithTiming>>()
        (retained[sourceKey].orEmpty().map { it.tracks } + listOfNotNull(pendingTracks[sourceKey])).forEach { tracks ->
            @Suppress("UNCHECKED_CAST")
            tracks.forEach { (id, cues) -> byTrack.getOrPut(id) { ArrayList() } += cues as List<CuesWithTiming> }
        }
        byTrack.values.maxByOrNull { it.size }.orEmpty().distinctBy { it.startTimeUs }.sortedBy { it.startTimeUs }
    }

    /** Forgets every stream, when a player screen ends. */
    fun clear() {
        synchronized(lock) {
            lastSeekSec.clear()
            lastSeekAtMs.clear()
            generations.clear()
            pendingTracks.clear()
            retained.clear()
        }
    }
}
