package unnamed

import androidx.compose.runtime.MutableState

/** Index 19: the MDBList settings row opens its dialog (the view model's settings are already collected). */
class kf5(private val mdbListViewModel: ti4, private val dialogShown: MutableState<Any?>, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        dialogShown.value = true
    }
}
