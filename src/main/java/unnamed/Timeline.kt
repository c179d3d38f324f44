package unnamed

/**
 * A reference subtitle track to align against: its [cues] sorted by start, the starts whose end
 * times were estimated ([estimatedEndStartsMs]), whether it is aligned by start-delay sampling
 * only ([qualityMode]), and whether it shares the video's clock so only a delay is searched
 * ([sameClock]).
 */
data class Timeline(
    val id: String,
    val cues: List<Cue2>,
    val estimatedEndStartsMs: Set<Long> = emptySet(),
    val qualityMode: Boolean = false,
    val sameClock: Boolean = false,
)
