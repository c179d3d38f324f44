package unnamed

import androidx.compose.runtime.Composer

/** The slot table's empty marker. */
object y61 {
    @JvmField val a: Any = Composer.Empty
}
