package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Index 1: while the entity browse page is shown, a return to it (the lifecycle resumes after a stop) with a
 * title focused moves the restore token on, so focus goes back to that title.
 */
class kk0(
    private val lifecycleOwner: LifecycleOwner,
    private val focusKeyState: MutableState<Any?>,
    private val tokenState: MutableIntState,
    private val index: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        var stopped = false
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> stopped = true
                Lifecycle.Event.ON_RESUME -> if (stopped) {
                    stopped = false
                    if ((focusKeyState.value as String).isNotEmpty()) {
                        tokenState.intValue += 1
                    }
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        return object : DisposableEffectResult {
            override fun dispose() {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }
}
