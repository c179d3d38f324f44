package unnamed

import com.sysalin.tv.domain.model.CatalogExtra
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
     * A missing key gives an empty id; a collection that is not found leaves the title empty.
     */
    private val collectionId: String = savedStateHandle["collectionId"] ?: ""

    private val _state = MutableStateFlow(CollectionEditorUiState())
    val state: StateFlow<CollectionEditorUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val collection = collectionsDataStore.getCollection(collectionId)
            // Loading ends even when no collection matched the id.
            _state.update { it.copy(isLoading = false, collectionTitle = collection?.title.orEmpty()) }
        }
    }

    fun addSources(newSources: List<TmdbCollectionSource>) {
        // The first source that can provide artwork is looked up before the sources are added
        val coverSource = newSources.firstOrNull { it.tmdbId != null && it.sourceType in supportedSourceTypes }
        // With a cover source, the sources are added only after the artwork lookup finishes. The
        // return stops them from being added a second time. The insert index is read when the
        // lookup completes, not when this was called.
        if (coverSource != null) {
            viewModelScope.launch {
                // tmdbId is non-null here because the firstOrNull predicate required it.
                val details = fetchSourceDetails(coverSource.sourceType, coverSource.tmdbId!!)
                // A failed lookup (null details) still adds the sources, just without a cover.
                addTmdbSources(details?.imageUrl, newSources)
            }
            return
        }
        addTmdbSources(null, newSources)
    }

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
            // When everything is a duplicate, the state is left untouched, so the picker stays
            // open and its inputs and error remain.
            if (dedupedSources.isEmpty()) return@update state

            // A cover is applied only when an added source can supply artwork, the URL is
            // non-blank and the folder has no cover yet. The emoji is then cleared so the image
            // takes over.
            val autoCover = dedupedSources.any { it.sourceType in supportedSourceTypes } &&
                !coverImageUrl.isNullOrBlank() &&
                folder.coverImageUrl.isNullOrBlank()

            var updatedSources = folder.sources + dedupedSources
            val replacedSource = targetIndex
                ?.takeIf { it in folder.sources.indices }
                ?.let { index -> folder.sources[index] }

            // Replacement happens only when the insert index points at an existing TMDB source;
            // otherwise the new sources are appended. For example, sources [A, B, C] with index 1
            // and new [X, Y] give [A, X, Y, C], while an out-of-range index or a Trakt source at 1
            // gives [A, B, C, X, Y].
            if (replacedSource is TmdbCollectionSource && targetIndex != null) {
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
                tmdbCollectionPickerVisible = false,
                tmdbInsertIndex = null,
                tmdbSearchQuery = "",
                tmdbIdInput = "",
                tmdbError = null
            )
        }
    }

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
            // Unlike the TMDB path, the source type is not checked here; any non-blank URL fills
            // an empty cover.
            val autoCover = !coverImageUrl.isNullOrBlank() &&
                folder.coverImageUrl.isNullOrBlank()

            var updatedSources = folder.sources + dedupedSources
            val replacedSource = targetIndex
                ?.takeIf { it in folder.sources.indices }
                ?.let { index -> folder.sources[index] }

            // Only a Trakt source at the insert index is replaced; a TMDB source there or an
            // out-of-range index means the new sources are appended.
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
            // Clearing the insert index makes a later add append instead of replacing.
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
     * Types not listed resolve to null, which means no cover image.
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
        // With no options, null is returned even for a required extra or a given value.
        if (options.isNotEmpty()) {
            if (value != null && value in options) return value
            if (extra.isRequired) return options.firstOrNull()
        }
        return null
    }

    private fun availableMediaTypes(
        state: CollectionEditorUiState,
        sourceType: TmdbCollectionSourceType
    ): List<TmdbCollectionMediaType> =
        when (sourceType) {
            // Networks are TV-only and collections and companies are movie-only; other types
            // follow the user's choice.
            TmdbCollectionSourceType.NETWORK -> listOf(TmdbCollectionMediaType.TV)
            TmdbCollectionSourceType.COLLECTION,
            TmdbCollectionSourceType.COMPANY -> listOf(TmdbCollectionMediaType.MOVIE)
            else -> if (state.tmdbAllMediaTypes) {
                listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV)
            } else {
                listOf(state.tmdbMediaType)
            }
        }

    private fun string(resId: Int): String = appContext.getString(resId)

    private fun withMediaTypeSuffix(
        name: String,
        mediaType: TmdbCollectionMediaType,
        appendMediaType: Boolean
    ): String {
        if (!appendMediaType) return name
        val suffix = when (mediaType) {
            TmdbCollectionMediaType.MOVIE -> string(2131823926)
            TmdbCollectionMediaType.TV -> string(2131823928)
        }
        // The name is followed by a space and the localized media-type label.
        return "$name $suffix"
    }

    companion object {
        /**
         * Only these types trigger an artwork lookup in addSources and allow an automatic cover
         * for TMDB sources.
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
