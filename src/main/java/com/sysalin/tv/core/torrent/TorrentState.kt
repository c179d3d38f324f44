package com.sysalin.tv.core.torrent

/** The state of a torrent streaming session, as [unnamed.TorrentStateCollector] reads it. */
sealed class TorrentState {
    /** No session runs. */
    data object Idle : TorrentState()

    /** The session connects to its peers. */
    data object Connecting : TorrentState()

    /** The session streams: download speed (bytes/s), swarm, bytes downloaded and bytes served to the player. */
    data class Streaming(
        val downloadSpeed: Long,
        val seeds: Int,
        val peers: Int,
        val loadedBytes: Long,
        val deliveredBytes: Long,
    ) : TorrentState()

    /** The session failed with [message]. */
    data class Error(val message: String?) : TorrentState()
}
