/*
 * Edits one collection: it loads the stored collection named by the route's collectionId, holds
 * the editable title and folders in a single CollectionEditorUiState flow, and writes them back on
 * save. Folder work happens on a draft kept in editingFolder. addFolder or editFolder opens the
 * draft, the addon-catalog, TMDB and Trakt pickers add sources to it, and saveFolder copies it
 * into the folder list. Every change goes through _state.update, so all picker and dialog flags
 * live in that one state. requestClose compares the state with the loaded collection, and
 * saveCollection merges into the stored list and then pushes it to the account.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogExtra
import android.util.Log
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import java.util.UUID
import kotlinx.coroutines.flow.first
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.CollectionsDataStore
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TmdbCollectionViewModel(
    private val appContext: Context,
    savedStateHandle: SavedStateHandle,
    private val collectionsDataStore: CollectionsDataStore,
    private val addonRepository: AddonRepository,
    private val tmdbCollectionSourceResolver: TmdbCollectionSourceResolver,
    private val traktPublicListSourceResolver: TraktPublicListSourceResolver,
    private val collectionSyncService: CollectionSyncService
) : ViewModel() {

    /**
     * A missing route argument gives an empty id, which savedId below treats as a new collection.
     */
    private val collectionId: String = savedStateHandle["collectionId"] ?: ""

    /**
     * The only mutable UI state; every method below changes it with update so that concurrent
     * changes are not lost.
     */
    private val _state = MutableStateFlow(CollectionEditorUiState())
    val state: StateFlow<CollectionEditorUiState> = _state.asStateFlow()

    /** The collection as stored when the editor opened (null for a new one): Save keeps its other settings, Back compares with it. */
    private var loaded: Collection? = null

    /** The id Save stores the collection under: the route's, else a new one (so a second Save replaces the first). */
    private val savedId: String = collectionId.ifEmpty { UUID.randomUUID().toString() }

    init {
        // Loads once. When no collection is found, loading still ends, with an empty title and no
        // folders.
        viewModelScope.launch {
            val collection = collectionsDataStore.getCollection(collectionId)
            // Set before the state update, so requestClose compares with the same collection the
            // editor shows.
            loaded = collection
            _state.update { it.copy(isLoading = false, collectionTitle = collection?.title.orEmpty(), folders = collection?.folders.orEmpty()) }
        }
    }

    /**
     * When one of the new sources can supply artwork, the sources are added only after its details
     * arrive, so they appear late. Otherwise they are added at once with no cover. Example:
     * [COLLECTION 10, LIST 5] resolves collection 10 and uses its imageUrl as the candidate cover
     * for both.
     */
    fun addSources(newSources: List<TmdbCollectionSource>) {
        // The first source that can provide artwork is looked up before the sources are added
        val coverSource = newSources.firstOrNull { it.tmdbId != null && it.sourceType in supportedSourceTypes }
        if (coverSource != null) {
            viewModelScope.launch {
                // The filter above guarantees tmdbId is non-null. Null details just mean there is
                // no cover candidate.
                val details = fetchSourceDetails(coverSource.sourceType, coverSource.tmdbId!!)
                addTmdbSources(details?.imageUrl, newSources)
            }
            return
        }
        addTmdbSources(null, newSources)
    }

    /**
     * Merges TMDB sources into the draft folder. When tmdbInsertIndex points at a TMDB source,
     * that source is replaced in place; otherwise the new sources are appended.
     */
    fun addTmdbSources(coverImageUrl: String?, newSources: List<TmdbCollectionSource>) {
        _state.update { state ->
            val folder = state.editingFolder ?: return@update state
            val targetIndex = state.tmdbInsertIndex
            // The source being replaced does not count as a duplicate of the first new source
            val dedupedSources = newSources.filterIndexed { candidateIndex, candidate ->
                folder.sources.withIndex().none { (existingIndex, existing) ->
                    existing == candidate &&
                        !(targetIndex != null && existingIndex == targetIndex && candidateIndex <= 0)
                }
            }
            // When every new source is already present, the state stays as it is, so the picker
            // remains open with its insert index.
            if (dedupedSources.isEmpty()) return@update state

            // A cover is set only when a source of an artwork type is added, a URL is given, and
            // the folder has no cover yet. Setting it clears coverEmoji.
            val autoCover = dedupedSources.any { it.sourceType in supportedSourceTypes } &&
                !coverImageUrl.isNullOrBlank() &&
                folder.coverImageUrl.isNullOrBlank()

            var updatedSources = folder.sources + dedupedSources
            // Null when there is no insert index or it lies outside the current list.
            val replacedSource = targetIndex
                ?.takeIf { it in folder.sources.indices }
                ?.let { index -> folder.sources[index] }

            // Only a TMDB source is replaced. When the slot holds another kind of source, or the
            // index is out of range, the append above stands.
            if (replacedSource is TmdbCollectionSource && targetIndex != null) {
                updatedSources = folder.sources.toMutableList().let { list ->
                    list.removeAt(targetIndex)
                    list.addAll(targetIndex, dedupedSources)
                    list
                }
            }

            // Closes the TMDB picker and resets its query, input, error and insert index, so the
            // next picker opens clean.
            state.copy(
                editingFolder = if (autoCover) {
                    folder.copy(coverImageUrl = coverImageUrl, coverEmoji = null, sources = updatedSources)
                } else {
                    folder.copy(sources = updatedSources)
                },
                tmdbCollectionPickerVisible = false,
                tmdbInsertIndex = null,
                tmdbSearchQuery = "",
                tmdbIdInput = "",
                tmdbError = null
            )
        }
    }

    /**
     * The Trakt counterpart of addTmdbSources, using traktInsertIndex. Its cover rule has no
     * source-type check, and a replacement happens only when the slot holds a
     * TraktCollectionSource.
     */
    fun addTraktSources(coverImageUrl: String?, newSources: ArrayList<TraktCollectionSource>) {
        _state.update { state ->
            val folder = state.editingFolder ?: return@update state
            val targetIndex = state.traktInsertIndex
            // The source being replaced does not count as a duplicate of the first new source
            val dedupedSources = newSources.filterIndexed { candidateIndex, candidate ->
                folder.sources.withIndex().none { (existingIndex, existing) ->
                    existing == candidate &&
                        !(targetIndex != null && existingIndex == targetIndex && candidateIndex <= 0)
                }
            }
            if (dedupedSources.isEmpty()) return@update state
            val autoCover = !coverImageUrl.isNullOrBlank() &&
                folder.coverImageUrl.isNullOrBlank()

            var updatedSources = folder.sources + dedupedSources
            val replacedSource = targetIndex
                ?.takeIf { it in folder.sources.indices }
                ?.let { index -> folder.sources[index] }

            if (replacedSource is TraktCollectionSource && targetIndex != null) {
                updatedSources = folder.sources.toMutableList().let { list ->
                    list.removeAt(targetIndex)
                    list.addAll(targetIndex, dedupedSources)
                    list
                }
            }

            state.copy(
                editingFolder = if (autoCover) {
                    folder.copy(coverImageUrl = coverImageUrl, coverEmoji = null, sources = updatedSources)
                } else {
                    folder.copy(sources = updatedSources)
                },
                traktPickerVisible = false,
                traktInsertIndex = null,
                traktSearchQuery = "",
                traktListInput = "",
                traktError = null
            )
        }
    }

    /**
     * Drops the draft without copying it into folders; saveFolder copies first and then calls
     * this.
     */
    fun cancelFolderEdit() {
        _state.update {
            it.copy(
                editingFolder = null,
                folderEditorVisible = false,
                catalogPickerVisible = false,
                tmdbCollectionPickerVisible = false,
                traktPickerVisible = false
            )
        }
    }

    fun updateTitle(title: String) {
        _state.update { it.copy(collectionTitle = title) }
    }

    /** Opens the folder editor on a new folder with the default name. */
    fun addFolder() {
        // A fresh id means saveFolder finds no match and appends this folder.
        val folder = CollectionFolder(UUID.randomUUID().toString(), string(R.string.collection_folder_default_name))
        _state.update { it.copy(editingFolder = folder, folderEditorVisible = true) }
    }

    fun editFolder(folderId: String) {
        _state.update { state ->
            val folder = state.folders.firstOrNull { it.id == folderId } ?: return@update state
            state.copy(editingFolder = folder, folderEditorVisible = true)
        }
    }

    fun updateFolderTitle(title: String) {
        // Without an open draft this does nothing.
        _state.update { state -> state.editingFolder?.let { state.copy(editingFolder = it.copy(title = title)) } ?: state }
    }

    /** Puts the edited folder into the collection, in place of the folder with its id or else last, and closes the folder editor. */
    fun saveFolder() {
        _state.update { state ->
            val folder = state.editingFolder ?: return@update state
            val folders = if (state.folders.any { it.id == folder.id }) {
                state.folders.map { if (it.id == folder.id) folder else it }
            } else {
                state.folders + folder
            }
            state.copy(folders = folders)
        }
        // Must run after the update above, because it clears editingFolder.
        cancelFolderEdit()
    }

    /** Opens the catalog picker on the catalogs of the enabled addons. */
    fun showCatalogPicker() {
        viewModelScope.launch {
            // Takes the addons as they are at this moment. Each option is labelled "addon ·
            // catalog". The genre is resolved with no requested value, so only a required genre
            // extra gets its first option.
            val options = addonRepository.addons.first().filter { it.enabled }.flatMap { addon ->
                addon.catalogs.map { catalog ->
                    val genre = catalog.extra.firstOrNull { it.name == "genre" }?.let { resolveExtraValue(it, null) }
                    "${addon.displayName} · ${catalog.name}" to AddonCatalogCollectionSource(addon.id, catalog.apiType, catalog.id, genre)
                }
            }
            _state.update { it.copy(catalogPickerVisible = true, catalogOptions = options) }
        }
    }

    /** Adds an addon catalog to the edited folder (once) and closes the picker. */
    fun addCatalogSource(source: AddonCatalogCollectionSource) {
        _state.update { state ->
            val folder = state.editingFolder ?: return@update state
            // Equality decides duplicates. The picker closes even when nothing is added.
            val sources = if (source in folder.sources) folder.sources else folder.sources + source
            state.copy(editingFolder = folder.copy(sources = sources), catalogPickerVisible = false)
        }
    }

    fun showTmdbCollectionPicker(sourceType: TmdbCollectionSourceType) {
        // Clears the input and error but leaves tmdbInsertIndex as it was.
        _state.update { it.copy(tmdbCollectionPickerVisible = true, tmdbSourceType = sourceType, tmdbIdInput = "", tmdbError = null) }
    }

    fun updateTmdbIdInput(input: String) {
        _state.update { it.copy(tmdbIdInput = input) }
    }

    /**
     * Adds the TMDB source whose id was typed, named as TMDB names it (one source per media type the type offers,
     * each name with its media type when there are two), its picture as the cover of a folder that has none.
     */
    fun addTmdbSourceFromInput() {
        // A snapshot taken before launching. Later edits to the input, type or media toggles do
        // not affect this request.
        val state = _state.value
        val sourceType = state.tmdbSourceType
        val tmdbId = state.tmdbIdInput.trim().toIntOrNull()
        viewModelScope.launch {
            val details = tmdbId?.let { fetchSourceDetails(sourceType, it) }
            // Fails for input that is not an integer, for a null result from the resolver, and for
            // types fetchSourceDetails does not handle.
            if (tmdbId == null || details == null) {
                _state.update { it.copy(tmdbError = string(R.string.collection_tmdb_source_failed)) }
                return@launch
            }
            val mediaTypes = availableMediaTypes(state, sourceType)
            // Example: PERSON with tmdbAllMediaTypes gives two sources, MOVIE and TV, each named
            // with its suffix. NETWORK gives one TV source whose name has no suffix.
            val sources = mediaTypes.map { mediaType ->
                TmdbCollectionSource(sourceType, withMediaTypeSuffix(details.name ?: tmdbId.toString(), mediaType, mediaTypes.size > 1), tmdbId, mediaType)
            }
            // addTmdbSources decides whether the picture becomes the folder cover.
            addTmdbSources(details.imageUrl, sources)
        }
    }

    fun showTraktPicker() {
        _state.update { it.copy(traktPickerVisible = true, traktListInput = "", traktError = null) }
    }

    fun updateTraktListInput(input: String) {
        _state.update { it.copy(traktListInput = input) }
    }

    /** Adds the public Trakt list the input names (id or trakt.tv link); a failure shows as the picker's error. */
    fun addTraktListFromInput() {
        // Read before launching, like the TMDB input.
        val input = _state.value.traktListInput
        viewModelScope.launch {
            try {
                val list = traktPublicListSourceResolver.resolveList(input)
                // Kotlin's toString on a nullable value gives the text "null" when ids or trakt is
                // missing.
                val listId = list.ids?.trakt.toString()
                val title = list.name ?: (string(R.string.trakt_list_untitled) + " " + listId)
                addTraktSources(null, arrayListOf(TraktCollectionSource(title, listId)))
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                // Shows the exception's own message when it has one, else a generic failure text.
                _state.update { it.copy(traktError = e.message ?: string(R.string.trakt_list_load_failed)) }
            }
        }
    }

    /** Back: with unsaved changes (title or folders) the discard dialog asks first; else the editor closes. */
    fun requestClose() {
        _state.update { state ->
            val changed = state.collectionTitle != loaded?.title.orEmpty() || state.folders != loaded?.folders.orEmpty()
            if (changed) state.copy(showDiscardDialog = true) else state.copy(closed = true)
        }
    }

    fun discardChanges() {
        _state.update { it.copy(showDiscardDialog = false, closed = true) }
    }

    /**
     * Stores the collection (title and folders; its other settings as loaded) in place of the stored one with its id,
     * or last, pushes the collections to the account, and closes the editor.
     */
    fun saveCollection() {
        viewModelScope.launch {
            val state = _state.value
            // The title is trimmed and the folders are taken from the state. Other fields keep
            // their loaded values, or the defaults of Collection(savedId, "") for a new
            // collection.
            val collection = (loaded ?: Collection(savedId, "")).copy(title = state.collectionTitle.trim(), folders = state.folders)
            // Reads the current stored list and replaces the entry with the same id, else appends.
            val stored = collectionsDataStore.collections.first()
            collectionsDataStore.saveCollections(
                if (stored.any { it.id == collection.id }) stored.map { if (it.id == collection.id) collection else it } else stored + collection
            )
            // Updated so that a later requestClose sees no unsaved changes.
            loaded = collection
            // A push failure is only logged. The local save stands and the editor still closes.
            try {
                collectionSyncService.pushCollections()
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("CollectionEditor", "push failed", e)
            }
            _state.update { it.copy(closed = true) }
        }
    }

    fun dismissCatalogPicker() {
        _state.update { it.copy(catalogPickerVisible = false) }
    }

    fun dismissDiscardDialog() {
        _state.update { it.copy(showDiscardDialog = false) }
    }

    fun clearErrorMessage() {
        _state.update { it.copy(errorMessage = null) }
    }

    fun dismissTmdbCollectionPicker() {
        _state.update {
            it.copy(
                tmdbCollectionPickerVisible = false,
                tmdbInsertIndex = null,
                tmdbError = null
            )
        }
    }

    fun dismissTraktPicker() {
        _state.update {
            it.copy(
                traktPickerVisible = false,
                traktInsertIndex = null,
                traktError = null
            )
        }
    }

    /**
     * Types not listed return null, which callers treat as "no details". LIST is resolved here but
     * is not one of supportedSourceTypes, so addSources never picks it for a cover.
     */
    private suspend fun fetchSourceDetails(sourceType: TmdbCollectionSourceType, tmdbId: Int) =
        when (sourceType) {
            TmdbCollectionSourceType.NETWORK -> tmdbCollectionSourceResolver.resolveNetwork(tmdbId)
            TmdbCollectionSourceType.COLLECTION -> tmdbCollectionSourceResolver.resolveCollection(tmdbId)
            TmdbCollectionSourceType.COMPANY -> tmdbCollectionSourceResolver.resolveCompany(tmdbId)
            TmdbCollectionSourceType.PERSON,
            TmdbCollectionSourceType.DIRECTOR -> tmdbCollectionSourceResolver.resolvePerson(tmdbId)
            TmdbCollectionSourceType.LIST -> tmdbCollectionSourceResolver.resolveList(tmdbId)
            else -> null
        }

    // Keeps the requested value when it is one of the options, else falls back to the first option if one is required
    private fun resolveExtraValue(extra: CatalogExtra, value: String?): String? {
        val options = extra.options
        if (options.isNotEmpty()) {
            if (value != null && value in options) return value
            if (extra.isRequired) return options.firstOrNull()
        }
        // With no options, the requested value is ignored and the result is null.
        return null
    }

    /**
     * NETWORK is TV only and COLLECTION and COMPANY are movie only. Every other type follows the
     * editor's media toggle, giving one or both types.
     */
    private fun availableMediaTypes(
        state: CollectionEditorUiState,
        sourceType: TmdbCollectionSourceType
    ): List<TmdbCollectionMediaType> =
        when (sourceType) {
            TmdbCollectionSourceType.NETWORK -> listOf(TmdbCollectionMediaType.TV)
            TmdbCollectionSourceType.COLLECTION,
            TmdbCollectionSourceType.COMPANY -> listOf(TmdbCollectionMediaType.MOVIE)
            else -> if (state.tmdbAllMediaTypes) {
                listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV)
            } else {
                listOf(state.tmdbMediaType)
            }
        }

    /**
     * Uses the application context, so no Activity is held by the view model.
     */
    private fun string(resId: Int): String = appContext.getString(resId)

    private fun withMediaTypeSuffix(
        name: String,
        mediaType: TmdbCollectionMediaType,
        appendMediaType: Boolean
    ): String {
        // A suffix is added only when two media types are produced, keeping the two sources' names
        // distinct.
        if (!appendMediaType) return name
        val suffix = when (mediaType) {
            TmdbCollectionMediaType.MOVIE -> string(2131823926)
            TmdbCollectionMediaType.TV -> string(2131823928)
        }
        return "$name $suffix"
    }

    companion object {
        /**
         * The source types whose resolved details may supply a folder cover, used by addSources
         * and addTmdbSources.
         */
        private val supportedSourceTypes = setOf(
            TmdbCollectionSourceType.COLLECTION,
            TmdbCollectionSourceType.COMPANY,
            TmdbCollectionSourceType.NETWORK,
            TmdbCollectionSourceType.PERSON,
            TmdbCollectionSourceType.DIRECTOR
        )
    }
}
