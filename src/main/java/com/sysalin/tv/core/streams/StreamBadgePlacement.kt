package com.sysalin.tv.core.streams

/** Where the stream badges sit on a trailer or poster. Stored by name. */
enum class StreamBadgePlacement {
    BOTTOM,
    TOP,
}
