package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The shared trailer player pool for the screens below; null where none is provided (no trailer plays). */
val LocalTrailerPlayerPool = staticCompositionLocalOf<TrailerPlayerPool?> { null }
