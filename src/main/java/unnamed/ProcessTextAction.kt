/*
 * Lets a text context menu hand the selection to other apps: the query finds activities that
 * accept plain text for processing, and each action starts one of them directly.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.ui.text.TextRange

/** Hands the selected text to the activity that processes it (ACTION_PROCESS_TEXT), then closes the menu. */
class ProcessTextAction(
    private val context: Context,
    private val info: ResolveInfo,
    private val editable: Boolean,
    private val text: String,
    private val selection: TextRange,
) : (TextContextMenuSession) -> Unit {
    override fun invoke(session: TextContextMenuSession) {
        // TextRange.min and max order the ends, so a selection made backwards still gives a valid
        // substring; naming the resolved activity's class sends the intent straight to it.
        val intent = Intent(Intent.ACTION_PROCESS_TEXT)
            .setType("text/plain")
            .setClassName(info.activityInfo.packageName, info.activityInfo.name)
            .putExtra(Intent.EXTRA_PROCESS_TEXT, text.substring(selection.min, selection.max))
            .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, !editable)
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        session.close()
    }
}

/** The activities that can process plain text. */
val processTextActivitiesQuery: (Context) -> List<ResolveInfo> = { context ->
    context.packageManager.queryIntentActivities(Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), 0)
}
