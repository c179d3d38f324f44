/*
 * Holds the addon filter screen's state, which starts with no filters and loading.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The addon filter screen. */
class AddonFilterViewModel : ViewModel() {
    val uiState = MutableStateFlow(AddonFilterUiState())
}
