package unnamed

import androidx.tv.material3.LocalColorScheme

/** The theme's locals: a the tv-material colour scheme, g the focus borders. */
object pw8 {
    @JvmField val a = LocalColorScheme
    @JvmField val g = LocalAppBorders
}
