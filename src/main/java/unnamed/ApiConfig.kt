package unnamed

import android.content.Context

/** Backend host (without scheme or trailing slash) and the stored access token. */
object ApiConfig {
    val baseUrl: String = "https://acme.example"
        .removePrefix("https://")
        .removePrefix("http://")
        .trimEnd('/')

    /**
     * Null when no token is stored.
     */
    fun getAccessToken(context: Context): String? =
        context.getSharedPreferences("acme_access", Context.MODE_PRIVATE)
            .getString("token", null)
}
