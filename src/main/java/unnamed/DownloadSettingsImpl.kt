package unnamed

import android.content.Context

class DownloadSettingsImpl(
    val context: Context,
)
