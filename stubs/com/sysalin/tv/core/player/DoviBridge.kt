// Stand-in for the native Dolby Vision conversion bridge (a JNI library that can't be had here): it converts nothing, so its counters stay 0.
package com.sysalin.tv.core.player

import java.util.concurrent.atomic.AtomicLong

object DoviBridge {
    @JvmField
    val verifyCount = AtomicLong(0L)

    @JvmField
    val convertedFrames = AtomicLong(0L)
}
