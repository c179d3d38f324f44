package unnamed

import android.content.Context

class StreamPreferencesStore(
    val context: Context,
)
