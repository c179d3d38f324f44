package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl

/** Checks a URL before it is fetched; throws when it is no valid HTTP URL. */
object UrlValidator {
    fun validate(url: String, headers: Map<String, String>) {
        url.toHttpUrl()
    }
}
