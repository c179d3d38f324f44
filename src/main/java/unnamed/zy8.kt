package unnamed

import androidx.compose.runtime.mutableIntStateOf

/** A saveable int state starting at [initial]: the entity browse page's focus-restore token. */
class zy8(private val initial: Int) : Function0<Any?> {
    override fun invoke(): Any? = mutableIntStateOf(initial)
}
