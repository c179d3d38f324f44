/*
 * Exposes the lifecycle library's viewModelScope on any ViewModel under this package's own name.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as lifecycleViewModelScope

val ViewModel.viewModelScope: CoroutineScope get() = lifecycleViewModelScope
