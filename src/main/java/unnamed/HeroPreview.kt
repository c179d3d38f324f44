/*
 * Carries display data for a preview header: text labels, genres, image URLs and optional MDBList
 * ratings with their display order; it holds no logic.
 */
package unnamed

import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.MDBListSettings

/**
 * Optional labels default to null, and the rating order defaults to the shared default order.
 */
data class HeroPreview(
    val title: String,
    val logo: String?,
    val description: String?,
    val contentTypeText: String?,
    val isSeries: Boolean = false,
    val yearText: String?,
    val runtimeText: String? = null,
    val secondaryHighlightText: String? = null,
    val imdbText: String?,
    val ageRatingText: String? = null,
    val statusText: String? = null,
    val countryText: String? = null,
    val languageText: String? = null,
    val genres: GenreList,
    val poster: String?,
    val backdrop: String?,
    val imageUrl: String?,
    val mdbListRatings: MDBListRatings? = null,
    val mdbListRatingOrder: List<String> = MDBListSettings.DEFAULT_RATING_ORDER,
    val frozenBackdropUrl: String? = null,
    val frozenLogoUrl: String? = null
)
