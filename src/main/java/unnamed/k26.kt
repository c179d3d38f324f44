package unnamed

import com.sysalin.tv.core.torrent.TorrentCacheSize

/** The switch table of TorrentCacheSize: each constant's branch number, by ordinal. */
object k26 {
    @JvmField
    val `$SwitchMap$com$sysalin$tv$core$torrent$TorrentCacheSize` = IntArray(TorrentCacheSize.entries.size) { it + 1 }
}
