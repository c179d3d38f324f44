package unnamed

import android.content.Context

class UpdateManager(
    val context: Context,
    val updatePreferences: UpdatePreferences,
    val apkDownloader: ApkDownloader,
)
