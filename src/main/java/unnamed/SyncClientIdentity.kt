package unnamed

import android.content.Context

class SyncClientIdentity(
    val context: Context,
)
