package com.sysalin.tv.core.torrent

import android.content.Context

class TorrentService(
    val context: Context,
    val settings: TorrentSettings,
)
