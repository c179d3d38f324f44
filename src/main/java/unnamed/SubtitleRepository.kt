/*
 * Builds a subtitles request URL for an addon from a content type, an id and optional file
 * details, fetches it through safeApiCall and maps the response into Subtitle objects that carry
 * the addon's display name and logo. fetchSubtitles uses normalizeProviderType and urlEncode for
 * the two path segments and keeps any query string of the addon's base URL at the very end. Error
 * results, loading results and caught exceptions all become an empty list, so failures reach
 * callers only through the log.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Subtitle
import java.net.URLEncoder

class SubtitleRepository(
    val context: Context,
    val api: AddonApi,
    val addonRepository: AddonRepositoryImpl
) {
    suspend fun fetchSubtitles(
        addon: Addon,
        type: String,
        videoId: String,
        episodeVideoId: String?,
        videoHash: String?,
        videoSize: Long?,
        filename: String?,
    ): List<Subtitle> {
        // "tv" is turned into "series" before the id choice below, so tv content also gets the
        // series rule.
        val providerType = normalizeProviderType(type)
        // Series keep any non-empty episode id; other types fall back to the video id when it is blank
        val resolvedId = if (providerType == "series" && !episodeVideoId.isNullOrEmpty()) {
            episodeVideoId
        } else {
            // For example, type "movie" with episodeVideoId "  " or null uses videoId, while
            // "movie" with "e1" uses "e1".
            episodeVideoId?.takeIf(String::isNotBlank) ?: videoId
        }
        val encodedType = urlEncode(providerType)
        val encodedId = urlEncode(resolvedId)

        // Splits off any query string so it can be re-appended after ".json"; for example
        // "root/?k=1" gives base "root" and existingQuery "?k=1".
        val baseUrlRaw = addon.baseUrl.trimEnd('/')
        val queryIndex = baseUrlRaw.indexOf('?')
        val base = if (queryIndex >= 0) {
            baseUrlRaw.substring(0, queryIndex).trimEnd('/')
        } else {
            baseUrlRaw
        }
        val existingQuery = if (queryIndex >= 0) {
            baseUrlRaw.substring(queryIndex)
        } else {
            ""
        }

        // Present values are joined with "&" into one extra path segment before ".json". Only
        // filename is URL-encoded here; hash and size are inserted as they are.
        val videoParams = buildList {
            if (videoHash != null) add("videoHash=$videoHash")
            if (videoSize != null) add("videoSize=$videoSize")
            if (filename != null) add("filename=${urlEncode(filename)}")
        }
        val extraParams = if (videoParams.isNotEmpty()) videoParams.joinToString("&") else null

        // For example, base "root", type "series", id "a b", hash "ab" and size 10 give
        // "root/subtitles/series/a%20b/videoHash=ab&videoSize=10.json".
        val url = if (extraParams != null) {
            "$base/subtitles/$encodedType/$encodedId/$extraParams.json$existingQuery"
        } else {
            "$base/subtitles/$encodedType/$encodedId.json$existingQuery"
        }

        Log.d("SubtitleRepository", "Fetching subtitles from ${addon.name}: $url")

        return try {
            when (val result = safeApiCall(context) { api.getSubtitles(url) }) {
                is NetworkResult.Success -> {
                    // A null subtitles list gives an empty list, and entries whose url is null or
                    // blank are dropped.
                    val subtitles = result.data.subtitles?.mapNotNull { dto ->
                        val subtitleUrl = dto.url?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                        // lang is preferred over language; blank values are skipped, and the
                        // result is "" when neither is usable.
                        val language = dto.lang
                            ?.takeIf { it.isNotBlank() }
                            ?: dto.language?.takeIf { it.isNotBlank() }
                            ?: ""
                        // The fallback id joins language and the url's hash code, so two entries
                        // with the same language and url get the same id.
                        val subtitleId = dto.id?.takeIf { it.isNotBlank() } ?: "${language}-${subtitleUrl.hashCode()}"
                        Subtitle(
                            id = subtitleId,
                            url = subtitleUrl,
                            lang = language,
                            addonName = addon.displayName,
                            addonLogo = addon.logo,
                            headers = dto.headers
                        )
                    } ?: emptyList()

                    Log.d("SubtitleRepository", "Got ${subtitles.size} subtitles from ${addon.name}")
                    subtitles
                }
                is NetworkResult.Error -> {
                    Log.e(
                        "SubtitleRepository",
                        "Failed to fetch subtitles from ${addon.name}: code=${result.code} message=${result.message}"
                    )
                    emptyList()
                }
                // Loading carries no data, so it also yields an empty list.
                NetworkResult.Loading -> emptyList()
            }
        } catch (e: Exception) {
            Log.e("SubtitleRepository", "Exception fetching subtitles from ${addon.name}", e)
            emptyList()
        }
    }

    /**
     * The match is case-insensitive: "TV" gives "series" and "Movie" gives "movie".
     */
    fun normalizeProviderType(type: String): String =
        if (type.equals("tv", ignoreCase = true)) "series" else type.lowercase()

    /**
     * URLEncoder form-encodes spaces as "+" and literal plus signs as "%2B", so this replace only
     * changes spaces; for example "a b:c" becomes "a%20b%3Ac".
     */
    fun urlEncode(value: String): String {
        return URLEncoder.encode(value, "UTF-8")
            .replace("+", "%20")
    }
}
