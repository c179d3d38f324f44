package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** RoundedCornerShape and CircleShape as the files call them. */
object CornerShapes {
    @JvmStatic
    fun rounded(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

    @JvmStatic
    fun rounded(percent: Int): RoundedCornerShape = RoundedCornerShape(percent)

    @JvmStatic
    val circle: RoundedCornerShape get() = CircleShape

    /** A card's shape: the app's card corner radius (DefaultDimens). */
    @JvmStatic
    val card: Shape get() = RoundedCornerShape(cardCornerRadius)

    @JvmStatic
    fun circleShape(): RoundedCornerShape = CircleShape
}
