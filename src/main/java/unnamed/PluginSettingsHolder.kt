package unnamed

import android.content.Context
import com.squareup.moshi.Moshi

class PluginSettingsHolder(
    val context: Context,
    val moshi: Moshi,
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
