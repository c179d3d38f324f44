package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape

/** RoundedCornerShape from a corner radius in dp, under the name some dialogs give it (CornerShapes holds the forward). */
object ShapeFactory {
    @JvmStatic
    fun rounded(radius: Float): RoundedCornerShape = CornerShapes.rounded(radius)
}
