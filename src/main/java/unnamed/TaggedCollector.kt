package unnamed

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collectors chosen by kind: 2, 6 and 7 write each value into a compose state, 5 shows each
 * message as a toast, 8 hands each lifecycle state to a listener.
 */
class TaggedCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            2, 6, 7 -> (target as androidx.compose.runtime.MutableState<Any?>).value = value
            5 -> Toast.makeText(target as Context, value.toString(), Toast.LENGTH_SHORT).show()
            8 -> (target as LifecycleListener).onLifecycleState(value as Lifecycle.State)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
