package unnamed

import android.net.Uri

/** The last path segment of [url], decoded; null when the URL has none. */
fun fileNameFromUrl(url: String): String? =
    runCatching { Uri.parse(url).lastPathSegment }.getOrNull()?.takeIf { it.isNotBlank() }
