package unnamed

import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSourceType

/**
 * The collection editor (route collection_editor?collectionId): the collection's title and folders as edited, the
 * folder being edited with its pickers (addon catalogs, TMDB, Trakt), and the discard dialog. [closed] is set once the
 * editor is left (saved or discarded).
 */
data class CollectionEditorUiState(
    val isLoading: Boolean = true,
    val collectionTitle: String = "",
    val folders: List<CollectionFolder> = emptyList(),
    val editingFolder: CollectionFolder? = null,
    val folderEditorVisible: Boolean = false,
    val catalogPickerVisible: Boolean = false,
    /** The installed addons' catalogs the picker offers, each with its label (addon · catalog). */
    val catalogOptions: List<Pair<String, AddonCatalogCollectionSource>> = emptyList(),
    val tmdbCollectionPickerVisible: Boolean = false,
    val tmdbSourceType: TmdbCollectionSourceType = TmdbCollectionSourceType.COLLECTION,
    val tmdbMediaType: TmdbCollectionMediaType = TmdbCollectionMediaType.MOVIE,
    val tmdbAllMediaTypes: Boolean = false,
    val tmdbInsertIndex: Int? = null,
    val tmdbSearchQuery: String = "",
    val tmdbIdInput: String = "",
    val tmdbError: String? = null,
    val traktPickerVisible: Boolean = false,
    val traktInsertIndex: Int? = null,
    val traktSearchQuery: String = "",
    val traktListInput: String = "",
    val traktError: String? = null,
    val showDiscardDialog: Boolean = false,
    val errorMessage: String? = null,
    val closed: Boolean = false,
)
