package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Draws the content, then [source] over it while [state] holds true; [kind] 24 is the cached-draw case. */
class DrawLambda(
    private val state: MutableState<Any?>,
    private val source: DrawSource,
    private val paint: Paint,
    private val kind: Int,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        if (state.value == true) source.draw(scope, paint)
    }
}
