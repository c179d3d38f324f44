package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * The entity browse page's saveable states by index: 27 whether the first row has taken the initial focus,
 * 28 the id of the focused title, 29 the id of the title that focus goes back to.
 */
class uv7(private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        27 -> mutableStateOf(false)
        else -> mutableStateOf("")
    }
}
