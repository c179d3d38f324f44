package com.sysalin.tv.core.torrent

/** What clearing the torrent engine's cache freed, in bytes. */
data class TorrentCacheClearResult(val freedBytes: Long)
