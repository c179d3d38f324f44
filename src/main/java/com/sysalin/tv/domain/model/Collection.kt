/*
 * Models user collections: a collection holds ordered folders, and each folder draws its titles
 * from a list of sources. The sealed CollectionSource interface admits the three source kinds
 * defined here: an addon catalog, a TMDB query and a Trakt list. A when over a source can
 * therefore cover every kind.
 */
package com.sysalin.tv.domain.model

/** A user collection: folders of titles gathered from catalogs and lists. */
data class Collection(
    val id: String,
    val title: String,
    val folders: List<CollectionFolder> = emptyList(),
    val viewMode: FolderViewMode = FolderViewMode.TABBED_GRID,
    val backdropImageUrl: String? = null,
    val pinToTop: Boolean = false,
    val focusGlowEnabled: Boolean = true,
)

/**
 * Describes how the folder looks on its tile and hero (cover image or emoji, focus GIF, tile
 * shape, backdrop, logo, video), and lists the sources that fill it.
 */
data class CollectionFolder(
    val id: String,
    val title: String,
    val coverImageUrl: String? = null,
    val focusGifUrl: String? = null,
    val focusGifEnabled: Boolean = false,
    val coverEmoji: String? = null,
    val tileShape: PosterShape = PosterShape.POSTER,
    val hideTitle: Boolean = false,
    val heroBackdropUrl: String? = null,
    val titleLogoUrl: String? = null,
    val heroVideoUrl: String? = null,
    val sources: List<CollectionSource> = emptyList(),
)

/** Where a folder's titles come from. */
sealed interface CollectionSource

/** A catalog of an installed addon; [genre] is the chosen value of its genre extra. */
data class AddonCatalogCollectionSource(
    val addonId: String,
    val type: String,
    val catalogId: String,
    val genre: String? = null,
) : CollectionSource

enum class TmdbCollectionSourceType { LIST, COLLECTION, COMPANY, NETWORK, PERSON, DIRECTOR, DISCOVER }

/**
 * Each media type carries its lower-case API value.
 */
enum class TmdbCollectionMediaType(val apiValue: String) {
    MOVIE("movie"),
    TV("tv"),
}

data class TmdbCollectionSource(
    val sourceType: TmdbCollectionSourceType,
    val title: String,
    val tmdbId: Int? = null,
    val mediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val sortBy: String? = null,
    val filters: Map<String, String> = emptyMap(),
) : CollectionSource

/**
 * A Trakt list reuses TmdbCollectionMediaType for its media type and, like the TMDB source,
 * defaults to movies.
 */
data class TraktCollectionSource(
    val title: String,
    val listId: String,
    val mediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val sortBy: String? = null,
    val sortHow: String? = null,
) : CollectionSource
