package unnamed

import com.sysalin.tv.domain.model.Stream
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Falls back to the raw string when OkHttp can't parse it as an http(s) URL, so such strings
 * compare verbatim.
 */
fun normalizeUrl(s: String): String = s.toHttpUrlOrNull()?.toString() ?: s

fun findMatchingStream(
    addonName: String?,
    requestedUrl: String,
    resolvedUrl: String,
    streams: List<com.sysalin.tv.domain.model.Stream>
): com.sysalin.tv.domain.model.Stream? {
    // Nothing to look for when resolving left the URL unchanged (compared in normalized form).
    if (normalizeUrl(resolvedUrl) == normalizeUrl(requestedUrl)) return null
    // Query of the requested URL, also tried on candidates whose own URL lacks it.
    val originalQuery = requestedUrl.substringAfter('?', "")
    return streams.firstOrNull { candidate ->
        if (addonName != null && candidate.addonName != addonName) return@firstOrNull false
        val streamUrl = candidate.streamUrl ?: return@firstOrNull false
        val candidateUrl = PlayerMediaSource.parseStreamRequest(streamUrl, emptyMap()).url
        val candidateNormalized = normalizeUrl(candidateUrl)
        when {
            // This runs before the resolved-URL check, so a candidate still pointing at the
            // requested URL is always rejected.
            candidateNormalized == normalizeUrl(requestedUrl) -> false
            candidateNormalized == normalizeUrl(resolvedUrl) -> true
            originalQuery.isNotEmpty() -> {
                val candidateWithQuery = "${candidateUrl.substringBefore('?')}?$originalQuery"
                normalizeUrl(candidateWithQuery) == normalizeUrl(resolvedUrl)
            }
            else -> false
        }
    }
}
