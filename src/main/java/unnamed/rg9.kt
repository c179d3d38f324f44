package unnamed

import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2

/** TransformOrigin's companion: its Center. (No typealias: TransformOrigin's own constructor from the packed Long is internal.) */
object rg9 {
    val b: TransformOrigin = TransformOrigin.Center
}

/** The origin from its pivot fractions packed in one Long (x in the high 32 bits). */
fun rg9(packed: Long): TransformOrigin = TransformOrigin(unpackFloat1(packed), unpackFloat2(packed))
