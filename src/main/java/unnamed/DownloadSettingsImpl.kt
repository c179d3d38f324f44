package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DownloadSettingsImpl(
    val context: Context,
) {
    private val prefs = context.getSharedPreferences("debug_settings", Context.MODE_PRIVATE)

    /** The debug settings that change member access: the tier forced for testing, if any. */
    val settings: StateFlow<String?> = MutableStateFlow(prefs.getString("debug_member_tier", null))
}
