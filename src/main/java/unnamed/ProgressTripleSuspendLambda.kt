/*
 * Suspend function that packs an episode list and two progress maps into a Triple, in argument
 * order.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress

class ProgressTripleSuspendLambda :
    suspend (List<Pair<Int, Int>>, Map<String, WatchProgress>, Map<String, WatchProgress>, Long) ->
    Triple<List<Pair<Int, Int>>, Map<String, WatchProgress>, Map<String, WatchProgress>> {
    /**
     * The Long argument is ignored, so calls that differ only in it give equal triples.
     */
    override suspend operator fun invoke(
        episodes: List<Pair<Int, Int>>,
        progress: Map<String, WatchProgress>,
        otherProgress: Map<String, WatchProgress>,
        tick: Long
    ): Triple<List<Pair<Int, Int>>, Map<String, WatchProgress>, Map<String, WatchProgress>> =
        Triple(episodes, progress, otherProgress)
}
