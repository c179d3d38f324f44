/*
 * Holds progress items and next-up seeds, both allowing null entries, plus a remote-load flag.
 */
package unnamed

internal data class ProgressSnapshot(
    val items: List<WatchProgressEntity?>,
    val nextUpSeeds: List<WatchProgressEntity?>,
    val hasLoadedRemoteProgress: Boolean
)
