/*
 * Turns the lists that one continue-watching load worked with into a snapshot of their sizes plus
 * two flags, the kind of value ContinueWatchingDiagnostics keeps and logs.
 */
package unnamed

/** What one continue-watching load saw and showed, in counts. */
object ContinueWatchingSnapshots {
    /**
     * Holds counts only, so its data-class toString fits on one log line.
     */
    data class Snapshot(
        val displayed: Int,
        val progress: Int,
        val nextUpSeeds: Int,
        val watched: Int,
        val built: Int,
        val discovered: Int,
        val cached: Int,
        val showWatchedNextUp: Boolean,
        val isComplete: Boolean,
    )

    /**
     * The lists are typed List<*> because only their sizes are read; for example, 3 displayed and
     * 5 progress entries give displayed=3, progress=5.
     */
    fun build(
        displayed: List<*>,
        allProgress: List<*>,
        allNextUp: List<*>,
        watchedItems: List<*>,
        builtNextUp: List<*>,
        discoveredOlder: List<*>,
        cachedNextUp: List<*>,
        showWatchedNextUp: Boolean,
        isComplete: Boolean,
    ): Snapshot = Snapshot(
        displayed.size, allProgress.size, allNextUp.size, watchedItems.size, builtNextUp.size,
        discoveredOlder.size, cachedNextUp.size, showWatchedNextUp, isComplete,
    )
}
