package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The layout settings' open page at first: the home layout page when the screen shows only that, else none (the list). */
class SectionStateInitializer(private val layoutOnly: Boolean, private val id: Int) : () -> MutableState<LayoutSection?> {
    override fun invoke(): MutableState<LayoutSection?> = mutableStateOf(if (layoutOnly) LayoutSection.HOME_LAYOUT else null)
}
