/*
 * A suspend function object whose id picks one of two jobs: ids 0 and 1 set a state flag after a
 * pause, and any other id updates a progress view model's controller and status. The two Boolean
 * fields gate every branch.
 */
package unnamed

import kotlinx.coroutines.delay

class DelayedFlagUpdater(
    private val id: Int,
    private val obj: Any,
    private val otherValue: Boolean,
    private val otherValue2: Boolean
) : suspend (Any?) -> Any? {
    override suspend operator fun invoke(p1: Any?): Any{
        return when (id) {
            0 -> {
                if (otherValue && otherValue2) {
                    // The two-second wait happens only when both flags are true, so with either
                    // flag false the call returns at once and the state is left unchanged.
                    delay(2000)
                    (obj as MutableState2<Any?>).value = true
                }
                Unit
            }
            1 -> {
                if (otherValue && otherValue2) {
                    delay(2000)
                    (obj as MutableState2<Any?>).value = true
                }
                Unit
            }
            else -> {
                // The controller is enabled or disabled to match otherValue whatever otherValue2
                // is, and the status is reset only when both flags hold.
                val viewModel = obj as ProgressViewModel
                val controller = viewModel.controller
                runInContext(controller.context) {
                    controller.setEnabled(otherValue)
                }
                if (otherValue && otherValue2) {
                    viewModel.setStatus(false, false)
                }
                Unit
            }
        }
    }
}
