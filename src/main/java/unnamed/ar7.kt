package unnamed

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ShapeDefaults
import androidx.compose.ui.unit.dp

/** The material shape defaults; the three larger steps that the library keeps internal are its corner sizes. */
object ar7 {
    val a: CornerBasedShape get() = ShapeDefaults.ExtraSmall
    val b: CornerBasedShape get() = ShapeDefaults.Small
    val c: CornerBasedShape get() = ShapeDefaults.Medium
    val d: CornerBasedShape get() = ShapeDefaults.Large
    val e: RoundedCornerShape = RoundedCornerShape(20.dp)
    val f: CornerBasedShape get() = ShapeDefaults.ExtraLarge
    val g: RoundedCornerShape = RoundedCornerShape(32.dp)
    val h: RoundedCornerShape = RoundedCornerShape(48.dp)
}
