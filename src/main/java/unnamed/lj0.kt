/*
 * Collects a StateFlow into Compose State that updates only while the lifecycle is at least
 * STARTED, running the composable collection lambda with the composer it is given.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.StateFlow

/** StateFlow.collectAsStateWithLifecycle(). */
object lj0 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> y(flow: StateFlow<T>, composer: Composer): State<T> {
        val state: @Composable () -> State<T> = { flow.collectAsStateWithLifecycle() }
        return (state as (Composer, Int) -> State<T>)(composer, 0)
    }
}
