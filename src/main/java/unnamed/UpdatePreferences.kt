package unnamed

import android.content.Context

class UpdatePreferences(
    val context: Context,
)
