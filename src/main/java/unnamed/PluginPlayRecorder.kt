package unnamed

import android.content.Context

/** Counts the plays of each plugin provider, so the providers used most can be found again. */
class PluginPlayRecorder(context: Context) {
    private val prefs = context.getSharedPreferences("plugin_provider_plays", Context.MODE_PRIVATE)

    fun recordPluginProviderPlay(providerId: String?) {
        if (providerId.isNullOrEmpty()) return
        prefs.edit().putInt(providerId, prefs.getInt(providerId, 0) + 1).apply()
    }

}
