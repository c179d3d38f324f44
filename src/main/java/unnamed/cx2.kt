package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import coil3.BitmapImage
import coil3.compose.AsyncImagePainter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Index 8: once the entity's logo has loaded, a logo that is mostly dark (mean luminance of its opaque
 * pixels under 0.3) is drawn tinted white, so it shows on the dark page; any other logo draws as it is.
 */
class cx2(
    private val painterState: State<*>,
    private val colorFilterState: MutableState<Any?>,
    private val continuation: Continuation<*>?,
    private val index: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend {
            val state = painterState.value
            if (state is AsyncImagePainter.State.Success) {
                val bitmap = (state.result.image as? BitmapImage)?.bitmap
                colorFilterState.value = if (bitmap != null && isDark(bitmap)) ColorFilter.tint(Color.White) else null
            }
            Unit
        }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private fun isDark(bitmap: Bitmap): Boolean {
        val step = maxOf(1, minOf(bitmap.width, bitmap.height) / 32)
        var total = 0.0
        var count = 0
        for (y in 0 until bitmap.height step step) {
            for (x in 0 until bitmap.width step step) {
                val pixel = bitmap.getPixel(x, y)
                if (android.graphics.Color.alpha(pixel) < 128) continue
                total += (0.2126 * android.graphics.Color.red(pixel) + 0.7152 * android.graphics.Color.green(pixel) +
                    0.0722 * android.graphics.Color.blue(pixel)) / 255.0
                count++
            }
        }
        return count > 0 && total / count < 0.3
    }
}
