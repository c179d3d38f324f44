package unnamed

import android.content.Context

class DiscoverState(
    val context: Context,
)
