package com.sysalin.tv.core.torrent

/** The torrent engine's tuning profile, stored by name; each has a title and a description in the settings. */
enum class TorrentProfile { Cinema, Turbo, Light }
