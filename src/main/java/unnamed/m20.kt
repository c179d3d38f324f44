package unnamed

import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** State producers by kind: 0 puts the wall-clock time into its state once a second. */
class m20(private val kind: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? =
        suspend { tick(scope as ProduceStateScope<Long>) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)

    private suspend fun tick(scope: ProduceStateScope<Long>) {
        while (true) {
            delay(1000)
            scope.value = System.currentTimeMillis()
        }
    }
}
