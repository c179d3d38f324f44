package unnamed

import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile

/** The torrent (P2P) settings as the torrent cache section shows and edits them. */
data class P2pSettings(
    val profile: TorrentProfile = TorrentProfile.Cinema,
    val cacheSize: TorrentCacheSize = TorrentCacheSize.MEDIUM,
    val cacheEnabled: Boolean = true,
    val cloudSync: Boolean = false,
    val cacheSummary: String? = null,
    val canClearCache: Boolean = false,
)
