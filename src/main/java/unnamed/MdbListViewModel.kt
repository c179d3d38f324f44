/*
 * Keeps one mutable state flow of MdbListUiState, which starts from that class's default values.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The MDBList settings screen. */
class MdbListViewModel : ViewModel() {
    val uiState = MutableStateFlow(MdbListUiState())
}
