/*
 * Writes a Boolean from a load or layout result into a shared mutable state, with kind choosing
 * the source; kinds 0, 1 and any unlisted kind pass the state to syncState.
 */
package unnamed

class BooleanStateSetterFunction(
    val kind: Int,
    val state: MutableState2<Boolean>,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (p1 as LoadState).syncState(state)
            1 -> (p1 as LoadState).syncState(state)
            2 -> {
                val it = p1 as TextLayoutHolder
                // Writes only when readiness differs, so an unchanged value causes no state write.
                if (it.isLayoutReady() != state.value) {
                    state.value = it.isLayoutReady()
                }
            }
            3 -> {
                val isSuccess = (p1 as LoadState).isSuccess
                if (state.value != isSuccess) {
                    state.value = isSuccess
                }
            }
            4 -> {
                val isSuccess = (p1 as LoadState).isSuccess
                if (state.value != isSuccess) {
                    state.value = isSuccess
                }
            }
            else -> (p1 as LoadState).syncState(state)
        }
    }
}
