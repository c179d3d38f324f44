/*
 * Formats a diagnostic report into a one-line summary string.
 */
package unnamed

data class SimklCwDisplayDiagnosticReport(
    val hasLoadedRemoteProgress: Boolean,
    val displayedCount: Int,
    val records: List<SimklCwRecord>
) {
    fun displaySummary(): String {
        // A record is concerning when its status is outside these three; five records with two
        // inside give simkl=5 concerning=3.
        val concerning = records.count {
            it.status !in setOf(
                SimklCwRecordStatus.CONSISTENT_NEXT_UP,
                SimklCwRecordStatus.NEWER_PLAYBACK_REWATCH,
                SimklCwRecordStatus.OPEN_PLAYBACK
            )
        }
        return "display-summary remoteLoaded=${hasLoadedRemoteProgress} " +
            "visible=${displayedCount} simkl=${records.size} concerning=${concerning}"
    }
}
