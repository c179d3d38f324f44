package unnamed

import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * The library screen: its entries with their facets and filters, the cloud library with its own,
 * and the open list editor with its error and save.
 */
data class LibraryUiState(
    val sourceMode: LibrarySourceMode,
    val entries: List<LibraryEntry>,
    val sortedEntries: List<LibraryEntry>,
    val cloudLibrary: CloudLibraryState,
    val cloudItems: List<CatalogEntry>,
    val cloudAddonOptions: List<FilterCount>,
    val cloudTypeOptions: List<FilterCount>,
    val selectedCloudAddon: String?,
    val selectedCloudType: Enum<*>?,
    val cloudSearchQuery: String,
    val resolvingKey: String?,
    val lastSyncedAt: Long,
    val tabs: List<LibraryListTab>,
    val categories: List<CategoryOption>,
    val genreOptions: List<FilterCount>,
    val selectedFilterKey: String?,
    val selectedListKey: String?,
    val sortMode: SortMode,
    val lastRefreshAt: Long,
    val yearOptions: List<FilterCount>,
    val personalTabs: List<LibraryListTab>,
    val selectedGenre: String?,
    val selectedYear: String?,
    val statusFilter: StatusFilter,
    val watchedMovieIds: Set<String>,
    val watchedSeriesIds: Set<String>,
    val isReorderInProgress: Boolean,
    val isLoading: Boolean,
    val posterWidthDp: Int,
    val posterCornerRadiusDp: Int,
    val showPosterTitles: Boolean,
    val isSyncing: Boolean,
    val errorMessage: String?,
    val statusMessage: String?,
    val showListDialog: Boolean,
    val selectedCategory: CategoryOption?,
    val editingTab: LibraryListTab?,
    val isCreatingList: Boolean,
    val editorState: ListEditorState? = null,
    val manageListsError: String? = null,
    val isSaving: Boolean = false,
)
