/*
 * Holds the debrid screen's state in a flow that starts from DebridUiState's defaults.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The debrid settings screen. */
class DebridViewModel : ViewModel() {
    val uiState = MutableStateFlow(DebridUiState())
}
