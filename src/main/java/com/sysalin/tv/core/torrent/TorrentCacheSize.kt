package com.sysalin.tv.core.torrent

/** The torrent cache sizes offered in the settings (256 MB to 2 GB), smallest first. */
enum class TorrentCacheSize(val megabytes: Int) { SMALL(256), MEDIUM(512), LARGE(1024), EXTRA_LARGE(2048) }
