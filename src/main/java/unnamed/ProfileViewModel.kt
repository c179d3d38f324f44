package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The profile management screen: the selected profile, and a busy flag while a profile change is saved. */
class ProfileViewModel(val profileManager: ProfileManager) : ViewModel() {
    val uiState = MutableStateFlow(ProfileState())

    /** True while a profile change runs; new changes are dropped meanwhile. */
    val busy = MutableStateFlow(false)
    val busyState: StateFlow<Boolean> get() = busy

    var isBusy: Boolean
        get() = busy.value
        set(value) {
            busy.value = value
        }
}
