package com.sysalin.tv.core.torrent

import android.content.Context

class TorrentSettings(
    val context: Context,
) {
    private val prefs = context.getSharedPreferences("torrent_settings", Context.MODE_PRIVATE)

    /** The torrent engine's profile and cache size, stored by name (Cinema and 512 MB when unset). */
    val settings: kotlinx.coroutines.flow.StateFlow<Pair<TorrentProfile, TorrentCacheSize>> =
        kotlinx.coroutines.flow.MutableStateFlow(
            (TorrentProfile.entries.firstOrNull { it.name == prefs.getString("profile", null) } ?: TorrentProfile.Cinema) to
                (TorrentCacheSize.entries.firstOrNull { it.name == prefs.getString("cache_size", null) } ?: TorrentCacheSize.MEDIUM)
        )
}
