package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Device-local image settings; the image loader reads them once, when it is built. */
class ImagePerformancePreferences(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("image_performance_prefs", Context.MODE_PRIVATE)

    fun loadRgb565Enabled(): Boolean = sharedPreferences.getBoolean("rgb565_enabled", false)
}
