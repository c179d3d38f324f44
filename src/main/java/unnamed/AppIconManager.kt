package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AppIconManager(
    val context: Context,
) {
    val mutableState = MutableStateFlow(AppIconState())
    val state: StateFlow<AppIconState> = mutableState.asStateFlow()
}

/** The launcher icon state; pending is set while an icon change waits to be applied. */
data class AppIconState(
    val pending: Boolean = false,
)
