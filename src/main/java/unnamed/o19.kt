package unnamed

import androidx.compose.runtime.MutableState

/**
 * The tracking settings' dialog switches by index: 8 opens the anime id dialog; 2 to 7 close the library
 * source, sync source, Continue Watching window, more-like-this, MDBList and anime id dialogs.
 */
class o19(private val index: Int, private val dialogShown: MutableState<Any?>) : Function0<Unit> {
    override fun invoke() {
        dialogShown.value = index == 8
    }
}
