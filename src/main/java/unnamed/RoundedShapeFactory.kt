package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape, from a corner radius in dp. */
object RoundedShapeFactory {
    @JvmStatic
    fun create(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)
}
