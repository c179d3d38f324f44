/*
 * Builds navigation route strings for the detail, stream and player screens, and derives a stream
 * route from an intent's launch extras. Each path segment and text query value goes through
 * Uri.encode, so ids, titles and URLs containing slashes, colons or question marks stay a single
 * segment or value. Optional values become query parameters only when non-null, joined with &
 * after a single ?.
 */
package unnamed

import android.content.Intent
import android.net.Uri

/** Routes of the navigation graph for content that a launch or an intent asks for. */
object LaunchRoutes {

    /**
     * Example: id tt1, type movie and no addon give detail/tt1/movie.
     */
    fun detail(contentId: String, contentType: String, addonBaseUrl: String?): String = buildString {
        append("detail/").append(Uri.encode(contentId)).append('/').append(Uri.encode(contentType))
        // The addon URL is added only when given, encoded so its slashes and colons do not split
        // the route.
        if (addonBaseUrl != null) append("?addonBaseUrl=").append(Uri.encode(addonBaseUrl))
    }

    fun stream(
        videoId: String,
        contentType: String,
        title: String,
        poster: String?,
        backdrop: String?,
        logo: String?,
        season: Int?,
        episode: Int?,
        episodeName: String?,
        contentId: String?,
    ): String {
        // Season and episode are integers and are added without encoding.
        val query = listOfNotNull(
            poster?.let { "poster=" + Uri.encode(it) },
            backdrop?.let { "backdrop=" + Uri.encode(it) },
            logo?.let { "logo=" + Uri.encode(it) },
            season?.let { "season=$it" },
            episode?.let { "episode=$it" },
            episodeName?.let { "episodeName=" + Uri.encode(it) },
            contentId?.let { "contentId=" + Uri.encode(it) },
        )
        val path = "stream/" + Uri.encode(videoId) + "/" + Uri.encode(contentType) + "/" + Uri.encode(title)
        // Example: video v1, type series, title A B and season 1 give
        // stream/v1/series/A%20B?season=1.
        return if (query.isEmpty()) path else path + "?" + query.joinToString("&")
    }

    fun player(streamUrl: String, title: String, contentId: String?, contentType: String?, videoId: String?, cloudSessionToken: String? = null): String {
        val query = listOfNotNull(
            cloudSessionToken?.let { "cloudSessionToken=" + Uri.encode(it) },
            contentId?.let { "contentId=" + Uri.encode(it) },
            contentType?.let { "contentType=" + Uri.encode(it) },
            videoId?.let { "videoId=" + Uri.encode(it) },
        )
        val path = "player/" + Uri.encode(streamUrl) + "/" + Uri.encode(title)
        return if (query.isEmpty()) path else path + "?" + query.joinToString("&")
    }

    /** The stream route for an intent with the launch extras, or null without content and video. */
    fun forStreamIntent(intent: Intent): String? {
        // A missing contentId or contentType gives no route; a missing videoId falls back to
        // contentId.
        val contentId = intent.getStringExtra("contentId") ?: return null
        val contentType = intent.getStringExtra("contentType") ?: return null
        val videoId = intent.getStringExtra("videoId") ?: contentId
        // Absent season and episode read as -1, which takeIf turns into null so no parameter is
        // added; the title falls back to contentId.
        return stream(
            videoId,
            contentType,
            intent.getStringExtra("name") ?: contentId,
            intent.getStringExtra("poster"),
            intent.getStringExtra("backdrop"),
            intent.getStringExtra("logo"),
            intent.getIntExtra("season", -1).takeIf { it >= 0 },
            intent.getIntExtra("episode", -1).takeIf { it >= 0 },
            intent.getStringExtra("episodeTitle"),
            contentId,
        )
    }
}
