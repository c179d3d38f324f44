package unnamed

import androidx.compose.runtime.MutableState

/** A connections settings row that leaves for a page of its own (4 addons, 5 plugins): remembers that, then navigates. */
class NavigateAndRemember(private val navigate: () -> Unit, private val listVisited: MutableState<Any?>, private val index: Int) : () -> Unit {
    override fun invoke() {
        listVisited.value = true
        navigate()
    }
}
