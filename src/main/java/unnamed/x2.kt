package unnamed

import androidx.compose.runtime.mutableStateOf

/** State initialisers (13 the focused track row, 14 the last-used audio control): both start empty. */
class x2(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = mutableStateOf<Any?>(null)
}
