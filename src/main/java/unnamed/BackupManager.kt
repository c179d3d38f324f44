package unnamed

import android.content.Context

/** Backup of the app's settings; handed to the screens through ScreenServices. */
class BackupManager(val context: Context)
