package unnamed

import com.sysalin.tv.domain.model.WatchProgress

/** Watch progress by key, from a [primary] store with a [fallback] one. */
data class ProgressSource(
    val primary: Map<String, WatchProgress?>,
    val fallback: Map<String, WatchProgress?>,
)
