package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

enum class LibrarySourceMode { LOCAL, TRAKT, SIMKL, MDBLIST }

enum class LibraryListPrivacy(val apiValue: String) {
    PRIVATE("private"),
    FRIENDS("friends"),
    PUBLIC("public"),
}

/** Trakt's list privacy: the library's lists are Trakt's, with the same three values. */
typealias TraktListPrivacy = LibraryListPrivacy

/** One list of the library screen: the local list, a status list or a user's own list. */
@Serializable
data class LibraryListTab(
    val key: String,
    val title: String,
    val type: Type,
    val source: String = "local",
    val sourceKey: String? = null,
    val contentTypes: Set<String> = emptySet(),
    val isDefault: Boolean = false,
    val traktListId: Long? = null,
    val slug: String? = null,
    val description: String? = null,
    val privacy: LibraryListPrivacy? = null,
    val sortBy: String? = null,
    val sortHow: String? = null,
    val sortOrder: String? = null,
) {
    enum class Type { WATCHLIST, STATUS, PERSONAL }

    val id: String get() = key
}

/** A title as the library stores it. */
data class SavedLibraryItem(
    val id: String,
    val type: String,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val logo: String? = null,
    val addedAt: Long = System.currentTimeMillis(),
)

/** A title as it is handed to the library to add, remove or file into lists. */
data class LibraryEntryInput(
    val itemId: String,
    val itemType: String,
    val title: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val logo: String? = null,
) {
    fun toSavedLibraryItem(): SavedLibraryItem = SavedLibraryItem(
        itemId, itemType, title, poster, posterShape, background, description, releaseInfo, imdbRating, genres,
        addonBaseUrl, logo,
    )
}

/** The title as the library's entry input, kept under [addonBaseUrl] (by default the addon it came from). */
fun MetaPreview.toLibraryEntryInput(addonBaseUrl: String? = this.addonBaseUrl) = LibraryEntryInput(
    itemId = id, itemType = apiType, title = name, poster = poster, posterShape = posterShape,
    background = background, description = description, releaseInfo = releaseInfo, imdbRating = imdbRating,
    genres = genres, addonBaseUrl = addonBaseUrl, logo = logo,
)

/** A library title with its list data. */
data class LibraryEntry(
    val id: String,
    val type: String,
    val name: String,
    val poster: String? = null,
    val posterShape: PosterShape = PosterShape.POSTER,
    val background: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val releaseInfo: String? = null,
    val imdbRating: Float? = null,
    val genres: List<String> = emptyList(),
    val addonBaseUrl: String? = null,
    val sourceTypes: Set<String> = emptySet(),
    val listedAt: Long = 0L,
    val imdb: String? = null,
    val tmdb: Int? = null,
    val simklId: Long? = null,
    val kitsuSubtype: String? = null,
    val backdrop: String? = null,
    val provider: String? = null,
    val entitySlug: String? = null,
    val canonicalId: String? = null,
    val addedAt: Long = listedAt,
    val savedPoster: String? = null,
    val mediaCategory: String? = null,
    val traktRank: Int? = null,
    val status: String? = null,
    val completedAt: Long? = null,
    val lastUpdatedAt: Long? = null,
    val listKeys: Set<String> = emptySet(),
) {
    val isMovie: Boolean get() = type.equals("movie", ignoreCase = true)
}

/** The lists (by tab key) that a title should be in after an edit. */
data class ListMembershipChanges(val desiredMembership: Map<String, Boolean>)

/** The lists (by tab key) that a title is in now. */
data class ListMembershipSnapshot(val listMembership: Map<String, Boolean>)
