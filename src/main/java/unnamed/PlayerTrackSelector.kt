package unnamed

import android.content.Context
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.ExoTrackSelection

/** The track selector of one player instance. */
class PlayerTrackSelector(
    factory: ExoTrackSelection.Factory,
    val viewModel: PlayerViewModel,
    context: Context,
) : DefaultTrackSelector(context, factory)
