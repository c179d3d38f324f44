package com.sysalin.tv.core.torrent

import android.content.Context

class TorrentSettings(
    val context: Context,
)
