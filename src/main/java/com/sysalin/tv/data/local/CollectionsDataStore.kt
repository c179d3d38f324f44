/*
 * Stores the active profile's collections as one JSON string of plain maps in a per-profile
 * preferences store, and rebuilds them on read. The collections flow follows profile switches
 * through flatMapLatest. saveCollections writes to the store of the profile that is active when it
 * is called. toEntity and fromEntity map each collection, folder and source to and from maps. On
 * read, an entry that lacks its required keys is dropped on its own, without failing the whole
 * list.
 */
package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import unnamed.AppPreferences
import unnamed.ProfileManager

/** The active profile's collections, kept as JSON in its "collections" store. */
@OptIn(ExperimentalCoroutinesApi::class)
class CollectionsDataStore(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
    val context: Context,
) {
    val appContext: Context get() = context.applicationContext

    /** Reads and writes the stored JSON; entities are plain maps, as [toEntity] makes them. */
    val entityMapper: Gson = Gson()

    /**
     * Switching the active profile cancels the old store's flow and follows the new one. A missing
     * key and JSON that fails to parse both give an empty list, so a corrupt store shows no
     * collections instead of an error.
     */
    val collections: Flow<List<Collection>> =
        profileManager.activeProfileId.flatMapLatest { appPreferences.scoped(it, "collections").data }
            .map { prefs -> prefs[COLLECTIONS_JSON]?.let { json -> runCatching { fromJson(json) }.getOrNull() } ?: emptyList() }

    /** The stored collection with this id, or null. */
    suspend fun getCollection(id: String): Collection? = collections.first().firstOrNull { it.id == id }

    /** Replaces the active profile's collections. */
    suspend fun saveCollections(collections: List<Collection>) {
        // Each collection becomes plain maps first, so Gson writes only the keys that toEntity
        // names.
        val json = entityMapper.toJson(collections.map { toEntity(it) })
        // Reads the active profile id once. A save made during a profile switch goes to whichever
        // profile is active at that moment.
        appPreferences.scoped(profileManager.activeProfileId.value, "collections").edit { it[COLLECTIONS_JSON] = json }
    }

    private fun fromJson(json: String): List<Collection> {
        // The TypeToken keeps the generic type at runtime, so Gson builds a list of maps. Numbers
        // inside those maps come back as Double, which is why the source readers go through
        // Number.
        val type = object : TypeToken<List<Map<String, Any?>>>() {}.type
        val entities: List<Map<String, Any?>> = entityMapper.fromJson(json, type) ?: return emptyList()
        // Entries that fromEntity rejects are dropped one by one, and the rest still load.
        return entities.mapNotNull { fromEntity(it) }
    }

    companion object {
        /**
         * One key holds the whole list as a single JSON string.
         */
        private val COLLECTIONS_JSON = stringPreferencesKey("collections_json")

        /** A collection as the JSON stores it: the keys that the import check reads. */
        @JvmStatic
        fun toEntity(collection: Collection): Map<String, Any?> = mapOf(
            "id" to collection.id,
            "title" to collection.title,
            "backdropImageUrl" to collection.backdropImageUrl,
            "pinToTop" to collection.pinToTop,
            "focusGlowEnabled" to collection.focusGlowEnabled,
            "folders" to collection.folders.map { folder ->
                mapOf(
                    "id" to folder.id,
                    "title" to folder.title,
                    "coverImageUrl" to folder.coverImageUrl,
                    "focusGifUrl" to folder.focusGifUrl,
                    "focusGifEnabled" to folder.focusGifEnabled,
                    "coverEmoji" to folder.coverEmoji,
                    "tileShape" to folder.tileShape.name,
                    "hideTitle" to folder.hideTitle,
                    "heroBackdropUrl" to folder.heroBackdropUrl,
                    "titleLogoUrl" to folder.titleLogoUrl,
                    "heroVideoUrl" to folder.heroVideoUrl,
                    "sources" to folder.sources.map { sourceEntity(it) },
                )
            },
        )

        /**
         * The provider key tells fromSourceEntity which source type to rebuild. A Trakt list id
         * that is not numeric is stored as null, so that source drops out on the next read.
         */
        private fun sourceEntity(source: CollectionSource): Map<String, Any?> = when (source) {
            is AddonCatalogCollectionSource -> mapOf(
                "provider" to "addon", "addonId" to source.addonId, "type" to source.type,
                "catalogId" to source.catalogId, "genre" to source.genre,
            )
            is TmdbCollectionSource -> mapOf(
                "provider" to "tmdb", "tmdbSourceType" to source.sourceType.name, "title" to source.title,
                "tmdbId" to source.tmdbId, "mediaType" to source.mediaType.name, "sortBy" to source.sortBy,
                "filters" to source.filters,
            )
            is TraktCollectionSource -> mapOf(
                "provider" to "trakt", "title" to source.title, "traktListId" to source.listId.toLongOrNull(),
                "mediaType" to source.mediaType.name, "sortBy" to source.sortBy, "sortHow" to source.sortHow,
            )
        }

        /** The collection of a stored entity; null when its id or title is missing. */
        @JvmStatic
        fun fromEntity(entity: Map<*, *>): Collection? {
            // A missing or non-string id or title rejects the whole collection.
            val id = entity["id"] as? String ?: return null
            val title = entity["title"] as? String ?: return null
            // A folder that is not a map, or that lacks a string id or title, is skipped while the
            // rest of the collection stays.
            val folders = (entity["folders"] as? List<*>).orEmpty().mapNotNull { item ->
                val folder = item as? Map<*, *> ?: return@mapNotNull null
                // Missing booleans fall back to false. Sources come from "sources" or, when that
                // is absent, from "catalogSources". Unreadable sources are skipped.
                CollectionFolder(
                    id = folder["id"] as? String ?: return@mapNotNull null,
                    title = folder["title"] as? String ?: return@mapNotNull null,
                    coverImageUrl = folder["coverImageUrl"] as? String,
                    focusGifUrl = folder["focusGifUrl"] as? String,
                    focusGifEnabled = folder["focusGifEnabled"] as? Boolean ?: false,
                    coverEmoji = folder["coverEmoji"] as? String,
                    tileShape = PosterShape.fromString(folder["tileShape"] as? String),
                    hideTitle = folder["hideTitle"] as? Boolean ?: false,
                    heroBackdropUrl = folder["heroBackdropUrl"] as? String,
                    titleLogoUrl = folder["titleLogoUrl"] as? String,
                    heroVideoUrl = folder["heroVideoUrl"] as? String,
                    sources = ((folder["sources"] ?: folder["catalogSources"]) as? List<*>).orEmpty()
                        .mapNotNull { (it as? Map<*, *>)?.let(::fromSourceEntity) },
                )
            }
            // The view mode is not stored, so each loaded collection gets TABBED_GRID.
            // focusGlowEnabled defaults to true when absent, unlike pinToTop.
            return Collection(
                id, title, folders, FolderViewMode.TABBED_GRID, entity["backdropImageUrl"] as? String,
                entity["pinToTop"] as? Boolean ?: false, entity["focusGlowEnabled"] as? Boolean ?: true,
            )
        }

        private fun fromSourceEntity(source: Map<*, *>): CollectionSource? {
            // An unknown or missing media type falls back to MOVIE for both TMDB and Trakt
            // sources.
            val mediaType = TmdbCollectionMediaType.entries.firstOrNull { it.name == source["mediaType"] }
                ?: TmdbCollectionMediaType.MOVIE
            // The provider is matched without regard to case, and a missing provider counts as an
            // addon; an unknown provider drops the source. Addon sources need addonId, type and
            // catalogId, TMDB sources need a known tmdbSourceType, and Trakt sources need a
            // numeric list id. For example, a stored 42 comes back from Gson as 42.0 and becomes
            // "42".
            return when ((source["provider"] as? String)?.lowercase() ?: "addon") {
                "addon" -> AddonCatalogCollectionSource(
                    source["addonId"] as? String ?: return null, source["type"] as? String ?: return null,
                    source["catalogId"] as? String ?: return null, source["genre"] as? String,
                )
                "tmdb" -> TmdbCollectionSource(
                    TmdbCollectionSourceType.entries.firstOrNull { it.name == source["tmdbSourceType"] } ?: return null,
                    source["title"] as? String ?: "", (source["tmdbId"] as? Number)?.toInt(), mediaType,
                    source["sortBy"] as? String,
                    (source["filters"] as? Map<*, *>).orEmpty().entries.associate { "${it.key}" to "${it.value}" },
                )
                "trakt" -> TraktCollectionSource(
                    source["title"] as? String ?: "", (source["traktListId"] as? Number)?.toLong()?.toString() ?: return null,
                    mediaType, source["sortBy"] as? String, source["sortHow"] as? String,
                )
                else -> null
            }
        }
    }
}
