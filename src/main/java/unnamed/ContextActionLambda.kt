/*
 * Runs one of three actions chosen by caseIndex: case 0 saves an Int of milliseconds as the
 * subtitle sync tolerance, case 2 toasts an ErrorInfo, and case 1 or any other index returns
 * localizedGenre for a String; a mismatched argument type throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.widget.Toast

class ContextActionLambda(
    val context: Context,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val milliseconds = value as Int
                AutoSyncSettings.load(context)
                // Only accept one of the offered tolerance values, and persist it only when it changes
                if (AutoSyncSettings.toleranceOptions.contains(milliseconds)) {
                    val tolerance = AutoSyncSettings.toleranceMs
                    if (tolerance.value != milliseconds) {
                        tolerance.value = milliseconds
                        // Mode 0 is MODE_PRIVATE; the in-memory value is updated before the
                        // asynchronous apply writes it to storage.
                        context.applicationContext.getSharedPreferences("sysalin_tv_autosync", 0).edit()
                            .putInt("automatic_subtitle_sync_tolerance_ms", milliseconds).apply()
                    }
                }
            }
            1 -> return localizedGenre(context, value as String)
            2 -> {
                val error = value as ErrorInfo
                Toast.makeText(context, context.getString(FailureMessages.messageRes(error)), Toast.LENGTH_SHORT).show()
            }
            else -> return localizedGenre(context, value as String)
        }
        // Cases 0 and 2 produce no value.
        return Unit
    }
}
