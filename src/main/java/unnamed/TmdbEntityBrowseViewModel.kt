/*
 * Loads a TMDB person, company or network and its discover rows, and pages those rows on demand.
 * load fetches the entity, then the first page of every media type and sort pair in parallel, and
 * publishes one success or error state; loadMore then rewrites one row at a time inside that
 * success state. The route arguments decide which TMDB endpoint, discover filter and row order are
 * used. Library and watched ids are collected eagerly for the cards' marks, and long presses go to
 * the overlay controller.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.remote.api.TmdbApi
import com.sysalin.tv.data.remote.dto.TmdbDiscoverItemDto
import com.sysalin.tv.data.remote.dto.TmdbDiscoverPageDto
import com.sysalin.tv.domain.model.MetaPreview
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The TMDB entity browse page (route tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType):
 * the person, company or network, and rows of its movies and shows by popularity, date and rating, each
 * loaded a page at a time from TMDB's discover. People get movie rows, networks show rows, companies both;
 * the media type the page was opened from comes first.
 */
class TmdbEntityBrowseViewModel(
    savedStateHandle: SavedStateHandle,
    private val tmdbApi: TmdbApi,
    libraryRepository: LibraryRepository,
    watchProgressRepository: WatchProgressRepository,
) : ViewModel() {
    /**
     * A missing kind becomes empty, which falls into the company branch wherever the kind is
     * checked.
     */
    private val entityKind: String = savedStateHandle.get<String>("entityKind").orEmpty().lowercase(Locale.ROOT)
    /**
     * The id is read as Any and parsed from its text, so an Int or a String argument both work; a
     * missing or unparsable id gives 0.
     */
    private val entityId: Int = savedStateHandle.get<Any>("entityId").toString().toIntOrNull() ?: 0
    private val entityName: String = savedStateHandle.get<String>("entityName").orEmpty()
    /**
     * A sourceType of movie puts movie rows first; any other value, empty included, puts TV rows
     * first.
     */
    val sourceType: String = savedStateHandle.get<String>("sourceType").orEmpty()

    /**
     * Only this class writes the state; the screen reads it through uiState.
     */
    private val state = MutableStateFlow<TmdbEntityBrowseUiState>(TmdbEntityBrowseLoading)
    val uiState: StateFlow<TmdbEntityBrowseUiState> = state.asStateFlow()

    val overlayController = OverlayController()

    /**
     * The set of library ids starts empty and is kept up to date for as long as the model lives.
     */
    val libraryIds: StateFlow<Set<String>> = libraryRepository.libraryItems
        .map { items -> items.mapTo(HashSet()) { it.id } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    val watchedIds: StateFlow<Set<String>> =
        watchProgressRepository.watchedMovieIds.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    private val language: String = Locale.getDefault().toLanguageTag()

    /**
     * Loading starts as soon as the model is created, so the screen's first state is Loading.
     */
    init {
        load()
    }

    fun load() {
        // Set before the launch so Retry shows the spinner at once.
        state.value = TmdbEntityBrowseLoading
        viewModelScope.launch {
            state.value = try {
                val entity = loadEntity()
                // In their own scope: a row that fails ends here as the page's error, not as a crash.
                val sections = coroutineScope {
                    // A company opened from a movie, for example, gives MOVIE with three sorts,
                    // then TV with three: six requests in parallel, and awaitAll keeps that order.
                    // Rows with no items are dropped.
                    mediaTypes().flatMap { mediaType -> TmdbBrowseSort.entries.map { mediaType to it } }
                        .map { (mediaType, sort) -> async { firstPage(mediaType, sort) } }
                        .awaitAll()
                }.filter { it.items.isNotEmpty() }
                TmdbEntityBrowseSuccess(TmdbEntityBrowseData(entity, sections))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled scope does not become an error state.
                throw e
            } catch (e: Exception) {
                // Any other failure shows its message, or the exception's simple class name when
                // it has none.
                TmdbEntityBrowseError(e.message ?: e.javaClass.simpleName)
            }
        }
    }

    /** Loads the next page of the row of [mediaType] and [sort], unless one is loading or none is left. */
    fun loadMore(mediaType: TmdbMediaType, sort: TmdbBrowseSort) {
        // Does nothing unless the page has loaded and the row exists.
        val current = (state.value as? TmdbEntityBrowseSuccess)?.data ?: return
        val section = current.sections.firstOrNull { it.mediaType == mediaType && it.sort == sort } ?: return
        if (section.isLoadingMore || !section.hasMore) return
        // Marked before the launch, so a repeat call before the page arrives returns at the check
        // above.
        updateSection(mediaType, sort) { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            try {
                // The next page is one past the page the row held when this call was made.
                val page = discover(mediaType, sort, section.page + 1)
                updateSection(mediaType, sort) {
                    // Ids already in the row are dropped, so a title repeated across pages shows
                    // once; page 3 of 3 sets hasMore false.
                    val known = it.items.mapTo(HashSet()) { item -> item.id }
                    it.copy(
                        items = it.items + page.results.map { item -> toPreview(item, mediaType) }.filter { item -> item.id !in known },
                        page = page.page,
                        hasMore = page.page < page.totalPages,
                        isLoadingMore = false,
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed page only clears the flag; items and page stay, so the next call asks
                // for the same page again.
                updateSection(mediaType, sort) { it.copy(isLoadingMore = false) }
            }
        }
    }

    /** A long press shows the title's options. */
    fun onItemLongPress(item: MetaPreview) {
        // The overlay shows this title's Open and Cancel dialog.
        overlayController.show(item)
    }

    /**
     * Does nothing unless the state is a success; every other row is kept as it is.
     */
    private fun updateSection(mediaType: TmdbMediaType, sort: TmdbBrowseSort, transform: (TmdbBrowseSection) -> TmdbBrowseSection) {
        val current = (state.value as? TmdbEntityBrowseSuccess)?.data ?: return
        state.value = TmdbEntityBrowseSuccess(
            current.copy(sections = current.sections.map { if (it.mediaType == mediaType && it.sort == sort) transform(it) else it })
        )
    }

    /**
     * A network opened from a movie still gets only TV rows; a company opened from a show gets TV,
     * then MOVIE. sortedBy is stable, so the order is otherwise kept.
     */
    private fun mediaTypes(): List<TmdbMediaType> {
        val types = when (entityKind) {
            "person" -> listOf(TmdbMediaType.MOVIE)
            "network" -> listOf(TmdbMediaType.TV)
            else -> listOf(TmdbMediaType.MOVIE, TmdbMediaType.TV)
        }
        val first = if (sourceType.trim().equals("movie", ignoreCase = true)) TmdbMediaType.MOVIE else TmdbMediaType.TV
        return types.sortedBy { if (it == first) 0 else 1 }
    }

    private suspend fun loadEntity(): TmdbEntity {
        // Any kind other than person or network is requested as a company.
        val apiKind = if (entityKind == "person" || entityKind == "network") entityKind else "company"
        val dto = tmdbApi.getEntity(apiKind, entityId.toLong(), language)
        // A person has no logo; the header shows the department, birthplace and biography. Both
        // branches fall back to the route's name when TMDB gives none.
        return if (apiKind == "person") {
            TmdbEntity(
                id = entityId,
                name = dto.name ?: entityName,
                kind = TmdbEntityKind.PERSON,
                logoUrl = null,
                primaryDetail = dto.knownForDepartment,
                secondaryDetail = dto.placeOfBirth,
                description = dto.biography,
            )
        } else {
            // The logo is built at w500 from the returned logo path.
            TmdbEntity(
                id = entityId,
                name = dto.name ?: entityName,
                kind = TmdbEntityKind.COMPANY,
                logoUrl = TmdbService.imageUrl(dto.logoPath, "w500"),
                primaryDetail = dto.headquarters,
                secondaryDetail = dto.originCountry,
                description = dto.description,
            )
        }
    }

    /**
     * hasMore holds while the page number is below TMDB's total page count.
     */
    private suspend fun firstPage(mediaType: TmdbMediaType, sort: TmdbBrowseSort): TmdbBrowseSection {
        val page = discover(mediaType, sort, 1)
        return TmdbBrowseSection(
            mediaType = mediaType,
            sort = sort,
            items = page.results.map { toPreview(it, mediaType) },
            page = page.page,
            hasMore = page.page < page.totalPages,
        )
    }

    /**
     * The discover filter matches the kind, with the entity id as its value; kinds other than
     * person and network filter by company.
     */
    private suspend fun discover(mediaType: TmdbMediaType, sort: TmdbBrowseSort, page: Int): TmdbDiscoverPageDto {
        val filter = when (entityKind) {
            "person" -> "with_people"
            "network" -> "with_networks"
            else -> "with_companies"
        }
        return tmdbApi.discover(mediaType.apiValue, mapOf(filter to entityId.toString()), sort.sortBy(mediaType), page, language)
    }

    /**
     * The preview is built as a movie or a show from the row's media type.
     */
    private fun toPreview(item: TmdbDiscoverItemDto, mediaType: TmdbMediaType): MetaPreview =
        TmdbService.preview(item, mediaType == TmdbMediaType.MOVIE, mediaType.contentType)
}
