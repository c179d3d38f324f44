package unnamed

import android.content.Context

class AppPreferences(
    val context: Context,
)
