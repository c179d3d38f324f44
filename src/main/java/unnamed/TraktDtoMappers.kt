/*
 * Turns Trakt show, movie and search-result DTOs into the app's previews and lookup ids. Shows and
 * movies both go through one private builder, which picks the preview id and gives scheme-less
 * image paths an https prefix.
 */
package unnamed

import com.sysalin.tv.data.remote.dto.trakt.TraktIdsDto
import com.sysalin.tv.data.remote.dto.trakt.TraktImagesDto
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktSearchResultDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview

/** A preview of a Trakt show; null when it carries no id to open it by. */
fun TraktShowDto.toMetaPreview(type: ContentType): MetaPreview? =
    traktPreview(type, ids, title, year, overview, rating, genres, images, status)

/**
 * Same rules as the show mapping: null when the ids give neither an IMDb nor a TMDB id.
 */
fun TraktMovieDto.toMetaPreview(type: ContentType): MetaPreview? =
    traktPreview(type, ids, title, year, overview, rating, genres, images, status)

/** The Trakt id (else the slug) of the result of [type]. */
fun TraktSearchResultDto.toLookupId(type: TraktType): String? {
    // The type picks which half of the result is read, so a show result read as a movie gives
    // null.
    val ids = if (type == TraktType.SHOW) show?.ids else movie?.ids
    // Example: Trakt id 1390 gives "1390"; with no Trakt id, a blank slug gives null.
    return ids?.trakt?.toString() ?: ids?.slug?.takeIf { it.isNotBlank() }
}

private fun traktPreview(
    type: ContentType,
    ids: TraktIdsDto?,
    title: String?,
    year: Int?,
    overview: String?,
    rating: Double?,
    genres: List<String>?,
    images: TraktImagesDto?,
    status: String?,
): MetaPreview? {
    if (ids == null) return null
    // IMDb wins over TMDB, and TMDB 603 becomes "tmdb:603"; a Trakt id or slug alone is not
    // enough.
    val id = ids.imdb?.takeIf { it.isNotBlank() } ?: ids.tmdb?.let { "tmdb:$it" } ?: return null
    // Only the first entry of each image list is used, and a missing title becomes an empty name.
    return MetaPreview(
        id = id,
        type = type,
        apiType = type.toApiString(),
        name = title.orEmpty(),
        poster = images?.poster?.firstOrNull()?.let(::imageUrl),
        background = images?.fanart?.firstOrNull()?.let(::imageUrl),
        logo = images?.logo?.firstOrNull()?.let(::imageUrl),
        description = overview,
        releaseInfo = year?.toString(),
        imdbRating = rating?.toFloat(),
        genres = genres.orEmpty(),
        status = status,
        imdbId = ids.imdb,
        slug = ids.slug,
    )
}

/** Trakt gives image paths without a scheme. */
private fun imageUrl(path: String): String = if (path.startsWith("http")) path else "https://$path"
