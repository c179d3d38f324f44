/*
 * Installs an APK file through a PackageInstaller session and handles the status broadcast the
 * system sends back. install copies the file into a new session, then commits it with a
 * PendingIntent aimed at a receiver registered once on the application context. That receiver
 * shows the system's confirmation when the session waits for the user, and otherwise logs the
 * outcome.
 */
package unnamed

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.util.Log
import androidx.core.content.ContextCompat
import java.io.File

/** Installs a downloaded update through a PackageInstaller session. */
object ApkSessionInstaller {
    const val ACTION_INSTALL_STATUS = "tv.example.app.INSTALL_STATUS"

    /**
     * Writes [apk] into a new full-install session and commits it; the system reports the outcome
     * to this app's [ACTION_INSTALL_STATUS] broadcast. With [requireUserAction] false the system may
     * skip its confirmation for an app updating itself.
     */
    fun install(context: Context, apk: File, @Suppress("UNUSED_PARAMETER") allowDowngrade: Boolean, requireUserAction: Boolean) {
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
        params.setSize(apk.length())
        // setRequireUserAction exists only from API 31, so older devices keep the system's own
        // choice.
        if (android.os.Build.VERSION.SDK_INT >= 31) {
            params.setRequireUserAction(
                if (requireUserAction) PackageInstaller.SessionParams.USER_ACTION_REQUIRED
                else PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED,
            )
        }
        val app = context.applicationContext
        // Registers only once per application context, so repeated installs share one receiver
        // instead of stacking duplicates.
        if (statusContext !== app) {
            ContextCompat.registerReceiver(app, statusReceiver, IntentFilter(ACTION_INSTALL_STATUS), ContextCompat.RECEIVER_NOT_EXPORTED)
            statusContext = app
        }
        val sessionId = installer.createSession(params)
        installer.openSession(sessionId).use { session ->
            try {
                apk.inputStream().use { input ->
                    session.openWrite("base.apk", 0, apk.length()).use { output ->
                        input.copyTo(output)
                        // fsync flushes the written bytes to storage before the session is
                        // committed.
                        session.fsync(output)
                    }
                }
            } catch (e: Exception) {
                // A failed copy discards the half-written session and then rethrows to the caller.
                session.abandon()
                throw e
            }
            // Using the session id as the request code gives each session its own PendingIntent.
            // It must be mutable so the system can add the status extras.
            val status = PendingIntent.getBroadcast(
                context,
                sessionId,
                Intent(ACTION_INSTALL_STATUS).setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            session.commit(status.intentSender)
        }
    }

    private var statusContext: Context? = null

    /** The session's outcome: when it waits for the user, the system's confirmation is shown. */
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing status reads as failure.
            val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
            @Suppress("DEPRECATION")
            val confirm = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION && confirm != null) {
                // The receiver's context is not an activity, so the confirmation needs a new task.
                context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } else {
                Log.d("UpdateInstall", "Session install status $status: ${intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE)}")
            }
        }
    }
}
