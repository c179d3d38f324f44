package unnamed

import androidx.compose.runtime.Composer

/** The composer's empty-slot marker. */
object tz0 {
    @JvmField val a: Any = Composer.Empty
}
