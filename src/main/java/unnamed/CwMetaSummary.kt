/*
 * Holds one title's metadata and episode list, and works out from the episodes which ones can be
 * played now and when the summary should next be refreshed. Playability is decided first per
 * season by its premiere, then per episode. The refresh time is the earlier of the next future
 * episode release and a point one week before an upcoming season premiere.
 */
package unnamed

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

data class CwMetaSummary(

    val id: String,

    val name: String,

    val poster: String?,

    val backdropUrl: String?,

    val logo: String?,

    val description: String?,

    val genres: List<String>,

    val releaseInfo: String?,

    val imdbRating: Float?,

    val language: String?,

    val country: String?,

    val videos: ArrayList<CwVideo>
) {
    fun getPlayableVideos(): ArrayList<CwVideo> {
        // Only numbered episodes in seasons above zero survive, so season 0 entries and entries
        // lacking a season or episode number are never playable.
        val available = videos.filter {
            val season = it.season
            season != null && it.episode != null && season > 0
        }
        // Seasons whose first episode is unavailable or not yet released are hidden entirely
        val hiddenSeasons = available
            .groupBy { it.season }
            .filterValues { episodes ->
                val premiere = episodes.minByOrNull { it.episode ?: Int.MAX_VALUE }
                premiere != null &&
                    (premiere.isAvailable == false || ReleaseDates.isReleased(premiere.released) == false)
            }
            .keys
        return available
            .filter { video -> video.season !in hiddenSeasons }
            .filterTo(ArrayList()) { video ->
                video.isAvailable != false && ReleaseDates.isReleased(video.released) != false
            }
    }

    companion object {

        @JvmStatic
        fun computeNextRefreshTime(summary: CwMetaSummary): Long? {
            val now = Instant.now()

            // This is the earliest future instant among numbered episodes; released strings that
            // do not parse as ISO-8601 instants are skipped rather than failing the computation.
            val videoApiMs: Long? = summary.videos.asSequence()
                .filter { it.episode != null }
                .mapNotNull { runCatching { Instant.parse(it.released) }.getOrNull() }
                .filter { it.isAfter(now) }
                .minOrNull()?.toEpochMilli()

            val today = LocalDate.now()
            val seasonReleaseMsList: List<Long> = summary.videos
                .filter { (it.season ?: 0) > 0 }
                .groupBy { it.season!! }
                .mapNotNull { (_, episodes) ->
                    val premiere =
                        episodes.minByOrNull { it.episode ?: Int.MAX_VALUE } ?: return@mapNotNull null

                    // A premiere explicitly marked unavailable, one with an unparseable date, or
                    // one dated today or earlier adds nothing for its season.
                    if (premiere.isAvailable != false) {
                        val releaseDate = ReleaseDates.parseDate(premiere.released) ?: return@mapNotNull null
                        if (releaseDate.isAfter(today)) {
                            // Example: a premiere ten days away gives the start of that day minus
                            // seven days, about three days out; a premiere three days away would
                            // land in the past and is raised to now.
                            val releaseMs =
                                releaseDate.atStartOfDay(ZoneId.systemDefault()).toInstant()
                                    .toEpochMilli()
                            // one week before the season premiere, but never in the past
                            (releaseMs - 7L * 24 * 60 * 60 * 1000).coerceAtLeast(System.currentTimeMillis())
                        } else null
                    } else null
                }

            val candidates: List<Long> = listOfNotNull(
                videoApiMs,
                seasonReleaseMsList.minOrNull()
            )

            // Null only when neither source yields a time; otherwise the smaller epoch-millisecond
            // value wins.
            if (candidates.isEmpty()) return null

            return candidates.minOrNull()
        }
    }
}
