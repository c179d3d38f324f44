package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** A screen's selection: the item picked last, or null. */
class SelectionViewModel : ViewModel() {
    val selected = MutableStateFlow<Any?>(null)

    fun selectedItem(): Any? = selected.value
}
