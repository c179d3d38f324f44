package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** The initial value of the connections settings' saved states: 6 the route (none), 7 whether a list page was opened (no). */
class SaveableInitializer(private val id: Int) : () -> MutableState<*> {
    override fun invoke(): MutableState<*> = if (id == 6) mutableStateOf<String?>(null) else mutableStateOf(false)
}
