package unnamed

import android.content.Intent

/** Decides whether a launch intent's content extras may still be acted on. */
object LaunchIntents {

    /**
     * Extras are honoured only on a fresh launch: not when the task is brought back from recents
     * (the intent is the old one) and not when the activity is recreated from saved state.
     */
    fun shouldHonorExtras(flags: Int, restored: Boolean): Boolean =
        !restored && (flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
}
