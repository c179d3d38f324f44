package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** Composition locals of the app that modifier nodes read. */
object AppLocals {
    /** The registry of the areas tracked on screen. */
    val areaRegistry = staticCompositionLocalOf { AreaRegistry() }
}
