/*
 * Immutable value describing an episode entry for a piece of content: identity, artwork and text,
 * the season and episode pair, the watch and sort timestamps, and release flags. The caller must
 * supply contentId, contentType, name, videoId, season, episode, lastWatched, sortTimestamp and
 * the nullable seedSeason and seedEpisode. Every other field has a default, and hasAired defaults
 * to true.
 */
package unnamed

import com.sysalin.tv.domain.model.MDBListRatings

public data class NextUpInfo(
    val contentId: String,
    val contentType: String,
    val name: String,
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val videoId: String,
    val season: Int,
    val episode: Int,
    val episodeTitle: String? = null,
    val episodeDescription: String? = null,
    val thumbnail: String? = null,
    val released: String? = null,
    val hasAired: Boolean = true,
    val airDateLabel: String? = null,
    val lastWatched: Long,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val sortTimestamp: Long,
    val releaseTimestamp: Long? = null,
    val isReleaseAlert: Boolean = false,
    val isNewSeasonRelease: Boolean = false,
    val seedSeason: Int?,
    val seedEpisode: Int?,
    val contentLanguage: String? = null,
    val mdbListRatings: MDBListRatings? = null,
    val episodeStill: String? = null,
)
