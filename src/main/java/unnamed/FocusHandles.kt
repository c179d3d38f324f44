package unnamed

import androidx.compose.ui.focus.FocusRequester

/** The focus handles a row keeps per item key: a new one is made and kept under its key the first time the key is seen. */
object FocusHandles {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun createFor(key: Any?, handles: Map<*, *>): FocusRequester =
        FocusRequester().also { (handles as MutableMap<Any?, Any?>)[key] = it }
}
