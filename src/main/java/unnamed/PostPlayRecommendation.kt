package unnamed

import com.sysalin.tv.domain.model.MDBListRatings

/**
 * Fields needed to show a suggested title after playback.
 */
data class PostPlayRecommendation(
    val id: String,
    val contentType: String,
    val title: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val description: String?,
    val releaseInfo: String?,
    val rating: Float?,
    val genres: List<String>,
    val runtime: String?,
    val sourceAddonBaseUrl: String?,
    val tmdbId: String?,
    val tmdbRating: Float?,
    val ageRating: String?,
    val status: String?,
    val country: String?,
    val language: String?,
    val contentLanguage: String?,
    val mdbListRatings: MDBListRatings?,
    val showStandardRatings: Boolean,
    val trailerVideoUrl: String?,
    val trailerAudioUrl: String?,
    // What MetaFetchTask asks TMDB for: the kinds of title it covers (empty: all), how many genres it keeps, and the kind.
    val types: List<String> = emptyList(),
    val limit: Int = Int.MAX_VALUE,
    val type: String = contentType,
) {
    /**
     * A null or blank video URL means no trailer; trailerAudioUrl is not checked.
     */
    val hasTrailer: Boolean get() = !trailerVideoUrl.isNullOrBlank()
}
