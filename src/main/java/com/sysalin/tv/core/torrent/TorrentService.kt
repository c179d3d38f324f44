package com.sysalin.tv.core.torrent

import android.content.Context

class TorrentService(
    val context: Context,
    val settings: TorrentSettings,
) {
    // Plain stand-in for the torrent engine's status (no torrent engine is served; see TorrentStartup):
    // nothing is cached and no session runs.
    /** Bytes held in the torrent cache. */
    val cacheState: kotlinx.coroutines.flow.StateFlow<Long> = kotlinx.coroutines.flow.MutableStateFlow(0L)

    /** The running session's status line, or null when none runs. */
    val state: kotlinx.coroutines.flow.StateFlow<String?> = kotlinx.coroutines.flow.MutableStateFlow(null)
}
