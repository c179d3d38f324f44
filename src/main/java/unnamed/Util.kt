package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The scope of a view model, as ViewModel.viewModelScope gives it. */
object Util {
    fun viewModelScope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
