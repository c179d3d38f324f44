/*
 * A one-argument callback that launches a coroutine on t15.C(scope) for the SettingsViewModel and
 * then sets loading to false. Kind 0 casts its argument to Int and launches sg2 with it; any other
 * kind casts it to RatingsProvider and launches ke8. A wrong argument type makes the cast throw
 * before anything is launched.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SettingsCallback(val scope: SettingsViewModel, val loading: nh4<Any?>, kind1: Int) : (Any?) -> Unit {
    val kind: Int = kind1
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val intValue = p1 as Int
                val scope1 = scope
                val coro = t15.C(scope1)
                coro.launch(block = sg2(scope1, intValue, null, 7) as suspend CoroutineScope.() -> Unit)
                val state = loading
                // loading is set to false right after launch is called, without waiting for the
                // launched block to finish.
                state.value = false
            }
            else -> {
                val value1 = p1 as RatingsProvider
                val scope2 = scope
                val coro2 = t15.C(scope2)
                coro2.launch(block = ke8(scope2, value1, null, 1) as suspend CoroutineScope.() -> Unit)
                val state2 = loading
                state2.value = false
            }
        }
    }
}
