package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalUriHandler

/** The platform's composition locals: h the density, n the layout direction, s the URI handler. */
object x71 {
    @JvmField val h = LocalDensity
    @JvmField val n = LocalLayoutDirection
    @JvmField val s = LocalUriHandler
}

// CompositionLocal provides value.
fun <T> ProvidableCompositionLocal<T>.a(value: T): ProvidedValue<T> = provides(value)
