package unnamed

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** When the ambient slideshow comes up (case 1): the caller is told, and the view model loads fresh slides. */
class je(
    private val onShown: Function0<*>, private val viewModel: ef, private val shown: State<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, private val index: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (shown.value == true) {
            onShown.invoke()
            viewModel.refreshSlides()
        }
    }
}
