package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The home screen's state: the continue-watching rows, the catalog filter (query, tabs, selected
 * and shown rows), and the short-lived notice and highlight; the catalog rows with their loading
 * and error state, the layout and poster size, and the library and watched state of the titles
 * whose options were opened, with the library list picker (and the removals waiting for
 * confirmation) and sync conflicts.
 */
data class HomeUiState(
    val continueWatchingItems: List<HomeContinueWatchingItem> = emptyList(),
    val displayedContinueWatchingItems: List<HomeContinueWatchingItem> = emptyList(),
    val continueWatchingOverflow: List<HomeContinueWatchingItem> = emptyList(),
    val showAllTabs: Boolean = false,
    val query: String? = null,
    val selectedKeys: Set<String> = emptySet(),
    val visibleRows: List<String> = emptyList(),
    val hiddenRows: Set<String> = emptySet(),
    val timedNotice: TimedNotice? = null,
    val highlight: HighlightTarget? = null,
    val catalogRows: List<CatalogRow> = emptyList(),
    val isInitialized: Boolean = false,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val continueWatchingLoaded: Boolean = false,
    val layout: HomeLayout = HomeLayout.MODERN,
    val sections: List<Any> = emptyList(),
    val posterCardWidth: Int = DefaultCardSize.width,
    val posterCardCornerRadius: Int = DefaultCardSize.cornerRadius,
    val showFeatured: Boolean = false,
    val featuredItems: List<MetaPreview> = emptyList(),
    val libraryNotice: LibraryNotice? = null,
    val libraryDialogTitle: String? = null,
    val libraryStatus: Map<String, Boolean> = emptyMap(),
    val watchedStatus: Map<String, Boolean> = emptyMap(),
    val pendingLibraryKeys: Set<String> = emptySet(),
    val pendingWatchedKeys: Set<String> = emptySet(),
    val librarySourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    val showLibraryListPicker: Boolean = false,
    val libraryListSourceFilter: String? = null,
    val libraryListTabs: List<LibraryListTab> = emptyList(),
    val libraryListMembership: Map<String, Boolean> = emptyMap(),
    val isLibraryListSaving: Boolean = false,
    val libraryListError: String? = null,
    val librarySyncConflicts: List<LibrarySyncConflict> = emptyList(),
    /** The keys of the lists that a confirmed change of the picker takes the title out of. */
    val pendingPosterLists: List<String> = emptyList(),
) {
    /** Whether a save of the title's lists is running. */
    val isSaving: Boolean get() = isLibraryListSaving

    /** The continue-watching cards the row shows: the visible ones that the continue-watching loader publishes. */
    val continueWatching: List<HomeContinueWatchingItem> get() = continueWatchingItems
}
