package unnamed

import java.util.concurrent.atomic.AtomicLong

/** What probing the Dolby Vision stream found: frames probed so far and the profile detected, if any. */
object DvProbeState {
    @JvmField
    val probedFrames = AtomicLong(0L)

    @JvmStatic
    @Volatile
    var detectedProfile: Int? = null
}
