package unnamed

import android.content.Context

/** The update settings: where releases are listed, the banner switch and the dismissed release. */
class UpdatePreferences(
    val context: Context,
) {
    private val prefs = context.getSharedPreferences("update_preferences", Context.MODE_PRIVATE)

    /** The address of the release list: the stored one, else the list on the API proxy that serves the app's release adapter. */
    var feedUrl: String?
        get() = prefs.getString("feed_url", null) ?: ServiceModule.tmdbProxyUrl("https://api-proxy.example").trimEnd('/') + "/releases.json"
        set(value) = prefs.edit().putString("feed_url", value).apply()

    fun isBannerEnabled(): Boolean = prefs.getBoolean("banner_enabled", true)

    fun dismissedVersion(): String? = prefs.getString("dismissed_version", null)

    fun setDismissedVersion(versionName: String) {
        prefs.edit().putString("dismissed_version", versionName).apply()
    }
}
