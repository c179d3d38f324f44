package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent

/**
 * Composable contents in a scope (the scope argument is not read): 0 the About panel, a and b its two actions;
 * 2 the ambient slideshow, a its controller and b the slides' state: it takes focus, and any key ends it.
 */
@Suppress("UNCHECKED_CAST")
class h(private val a: Any?, private val b: Any?, private val index: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        when (index) {
            0 -> ConfirmationPanel(a as Function0<*>, b as Function0<*>, null, composer, 0, 4)
            else -> {
                val content: @Composable () -> Unit = {
                    val controller = a as ie
                    val focus = remember { FocusRequester() }
                    LaunchedEffect(Unit) { focus.requestFocus() }
                    AmbientSlideshow(
                        (b as State<*>).value as List<*>,
                        Modifier.fillMaxSize()
                            .focusRequester(focus)
                            .onPreviewKeyEvent {
                                controller.onUserInteraction()
                                true
                            }
                            .focusable(),
                        currentComposer,
                        0,
                    )
                }
                (content as (Composer, Int) -> Unit)(composer, 0)
            }
        }
    }
}
