package unnamed

import android.content.Context

class SyncScope(
    val context: Context,
)
