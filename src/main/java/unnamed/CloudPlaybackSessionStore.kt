package unnamed

import android.content.Context

class CloudPlaybackSessionStore(
    val context: Context,
)
