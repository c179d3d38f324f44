package com.sysalin.tv.core.torrent

import android.content.Context

class TorrentSettings(
    val context: Context,
) {
    /** The torrent engine's profile and cache size; the engine is a stand-in, so they stay at their defaults. */
    val settings: kotlinx.coroutines.flow.StateFlow<Pair<TorrentProfile, TorrentCacheSize>> =
        kotlinx.coroutines.flow.MutableStateFlow(TorrentProfile.Cinema to TorrentCacheSize.MEDIUM)
}
