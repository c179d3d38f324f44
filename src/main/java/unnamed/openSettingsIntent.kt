package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The system screen that lets this app install packages; null when the device has none. */
fun openSettingsIntent(context: Context): Intent? {
    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.packageName))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent.takeIf { it.resolveActivity(context.packageManager) != null }
}
