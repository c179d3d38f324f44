package unnamed

import android.app.ActivityManager
import android.content.Context

/**
 * The device's memory as the TV memory settings size it: the RAM the system reports, and from it the memory cap
 * recommended for stream buffers (1/16 of RAM) and the most it allows (a quarter more), in 25 MB steps.
 */
object SettingsComponents3 {
    /** The device's total RAM in bytes; 0 where the system reports none. */
    fun totalRamBytes(context: Context): Long {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        return ActivityManager.MemoryInfo().also { manager.getMemoryInfo(it) }.totalMem.coerceAtLeast(0L)
    }

    fun recommendedMemoryMb(context: Context): Int =
        ((totalRamBytes(context) / (1024L * 1024L) / 16).toInt() / 25 * 25).coerceIn(50, 2048)

    fun maxMemoryMb(context: Context): Int = (recommendedMemoryMb(context) * 5 / 4 / 25 * 25).coerceIn(50, 2048)
}
