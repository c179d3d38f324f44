package com.sysalin.tv.core.torrent

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TorrentSettings(
    val context: Context,
) {
    private val prefs = context.getSharedPreferences("torrent_settings", Context.MODE_PRIVATE)

    private val stored = MutableStateFlow(
        (TorrentProfile.entries.firstOrNull { it.name == prefs.getString("profile", null) } ?: TorrentProfile.Cinema) to
            (TorrentCacheSize.entries.firstOrNull { it.name == prefs.getString("cache_size", null) } ?: TorrentCacheSize.MEDIUM)
    )
    private val storedFlags = MutableStateFlow(prefs.getBoolean("cache_enabled", true) to prefs.getBoolean("cloud_sync", false))

    /** The torrent engine's profile and cache size, stored by name (Cinema and 512 MB when unset). */
    val settings: StateFlow<Pair<TorrentProfile, TorrentCacheSize>> = stored

    /** Whether the engine keeps a cache (on when unset), and whether these settings go to the account (off when unset). */
    val cacheFlags: StateFlow<Pair<Boolean, Boolean>> = storedFlags

    /** Stores the torrent settings pane's choices. */
    fun save(profile: TorrentProfile, cacheSize: TorrentCacheSize, cacheEnabled: Boolean, cloudSync: Boolean) {
        prefs.edit().putString("profile", profile.name).putString("cache_size", cacheSize.name)
            .putBoolean("cache_enabled", cacheEnabled).putBoolean("cloud_sync", cloudSync).apply()
        stored.value = profile to cacheSize
        storedFlags.value = cacheEnabled to cloudSync
    }
}
