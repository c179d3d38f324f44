package unnamed

import android.content.Context

class AppIconManager(
    val context: Context,
)
