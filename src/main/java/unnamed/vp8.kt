package unnamed

import androidx.compose.ui.graphics.vector.EmptyPath
import androidx.compose.ui.graphics.vector.PathNode

/** EmptyPath (androidx.compose.ui.graphics.vector), read by the vector icon builders. */
object vp8 {
    @JvmField val a: List<PathNode> = EmptyPath
}
