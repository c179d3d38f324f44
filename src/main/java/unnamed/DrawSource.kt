package unnamed

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Something drawn over a composable's content with a shared paint. */
fun interface DrawSource {
    fun draw(scope: ContentDrawScope, paint: Paint)
}
