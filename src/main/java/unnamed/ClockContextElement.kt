package unnamed

import androidx.compose.ui.platform.InfiniteAnimationPolicy

/** The context key of Compose's infinite-animation policy. */
object ClockContextElement {
    val Key: InfiniteAnimationPolicy.Key = InfiniteAnimationPolicy.Key
}
