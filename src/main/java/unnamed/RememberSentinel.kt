package unnamed

import androidx.compose.runtime.Composer

/** The slot table's empty marker. */
object RememberSentinel {
    @JvmField val EMPTY: Any = Composer.Empty
}
