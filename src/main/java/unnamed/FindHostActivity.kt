package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity that hosts the player, set by the activity while it is shown. */
@JvmField
var hostActivity: WeakReference<Activity>? = null

/** The activity hosting [viewModel]'s playback (the one the screen handed it), if it is still alive. */
fun findHostActivity(viewModel: PlayerViewModel): Activity? =
    (viewModel.activityRef?.get() as? Activity ?: hostActivity?.get())?.takeUnless { it.isFinishing || it.isDestroyed }
