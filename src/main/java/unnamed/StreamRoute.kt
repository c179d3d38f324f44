/*
 * Builds the navigation string for the stream screen. The video id, content type and title become
 * three encoded path segments. Every other argument goes into a query string joined with &, and
 * each value passes through Uri.encode.
 */
package unnamed

import android.net.Uri

/** The stream screen's route (stream/{videoId}/{contentType}/{title}?...) with its arguments filled in. */
object StreamRoute {

    /** The route for these arguments; a null argument is left out, so the screen reads its default. */
    @Suppress("UNUSED_PARAMETER")
    fun createRoute(
        videoId: String,
        contentType: String,
        title: String,
        poster: String?,
        backdrop: String?,
        logo: String?,
        season: Int?,
        episode: Int?,
        episodeName: String?,
        genres: String?,
        year: String?,
        contentId: String?,
        contentName: String?,
        runtime: String?,
        manualSelection: Boolean,
        returnToDetailOnBack: Boolean,
        returnToHomeOnBack: Boolean,
        startFromBeginning: Boolean,
        contentLanguage: String?,
        profileId: String?,
        defaults: Int,
    ): String {
        // Nullable arguments are dropped when null, but the four flags are always written as true
        // or false. For season 2, with every other nullable argument null and all flags false, the
        // query reads
        // season=2&manualSelection=false&returnToDetailOnBack=false&returnToHomeOnBack=false&startFromBeginning=false.
        val query = listOf(
            "poster" to poster, "backdrop" to backdrop, "logo" to logo, "season" to season?.toString(),
            "episode" to episode?.toString(), "episodeName" to episodeName, "genres" to genres, "year" to year,
            "contentId" to contentId, "contentName" to contentName, "runtime" to runtime,
            "manualSelection" to manualSelection.toString(), "returnToDetailOnBack" to returnToDetailOnBack.toString(),
            "returnToHomeOnBack" to returnToHomeOnBack.toString(), "startFromBeginning" to startFromBeginning.toString(),
            "contentLanguage" to contentLanguage, "profileId" to profileId,
        ).filter { it.second != null }.joinToString("&") { it.first + "=" + Uri.encode(it.second) }
        // Uri.encode also escapes a slash, so a title such as "A/B" stays one segment as A%2FB.
        return "stream/" + Uri.encode(videoId) + "/" + Uri.encode(contentType) + "/" + Uri.encode(title) + "?" + query
    }
}
