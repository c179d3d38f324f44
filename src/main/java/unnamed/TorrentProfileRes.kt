@file:JvmName("TorrentProfileRes")

package unnamed

import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile

/** The profile's title in the profile picker. */
fun profileTitleRes(profile: TorrentProfile): Int = profile.profileLabelRes()

/** The profile's label in the settings row. */
fun profileLabelRes(profile: TorrentProfile): Int = profile.profileLabelRes()

/** The profile's description. */
fun profileDescriptionRes(profile: TorrentProfile): Int = profile.profileDescriptionRes()

/** The cache size's label. */
fun cacheSizeLabelRes(size: TorrentCacheSize): Int = getCacheSizeLabel(size)
