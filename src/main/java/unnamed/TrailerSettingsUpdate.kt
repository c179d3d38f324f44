package unnamed

import com.sysalin.tv.core.streams.StreamBadgePlacement

/** One save of the trailer settings: the source and the three switches written with it. */
data class TrailerSettingsUpdate(
    val source: TrailerPayloadSource,
    val enabled: Boolean,
    val autoPlay: Boolean,
    val badgePlacement: StreamBadgePlacement,
)
