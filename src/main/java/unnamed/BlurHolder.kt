package unnamed

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.ScriptIntrinsicBlur

/** A RenderScript blur's parts: the blur script, the allocation it blurs, the bitmap it copies to, and whether they are released. */
class BlurHolder(
    val script: ScriptIntrinsicBlur,
    val input: Allocation,
    val output: Bitmap,
) {
    @Volatile
    var released: Boolean = false
}
