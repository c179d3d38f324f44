/*
 * Picks one of four two-argument computations by case index, casting both arguments to the types
 * that case expects.
 */
package unnamed

import com.sysalin.tv.domain.model.AuthState
import com.sysalin.tv.domain.model.WatchProgress

internal class ProgressVisibilityLambda(private val caseIndex: Int) {
    operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            // Case 0 hides the snapshot by returning null whenever the flag is true.
            0 -> {
                val snapshot = p1 as ContinueWatchingSnapshot?
                if (p2 as Boolean) null else snapshot
            }
            1 -> {
                val filter = p1 as ContentFilter
                val isTraktPo = p2 as Boolean
                ResourceHelper.withFlag(filter.options, isTraktPo)
            }
            // Case 2 is true only for a set flag with a full-account auth state.
            2 -> {
                (p1 as Boolean) && (p2 is AuthState.FullAccount)
            }
            else -> {
                val progress = p1 as WatchProgress?
                val canShowAlways = p2 as Boolean
                // Progress that is started but not completed is never shown.
                if (progress != null && !progress.isCompleted() &&
                    (progress.position > 0 || (progress.progressPercent?.toFloat() ?: 0f) > 0f)
                ) {
                    // Example: unstarted progress (position 0, no percent) shows only when
                    // canShowAlways is true; completed progress always shows.
                    false
                } else {
                    (progress?.isCompleted() == true) || canShowAlways
                }
            }
        }
    }
}
