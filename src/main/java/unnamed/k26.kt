package unnamed

import com.sysalin.tv.core.torrent.TorrentCacheSize

/** The switch table of TorrentCacheSize: each constant's branch number, by ordinal. */
object k26 {
    @JvmField
    val `$SwitchMap$com$sysalin$tv$core$torrent$TorrentCacheSize` = TorrentCacheSize.entries.map { it.ordinal + 1 }.toIntArray()
}
