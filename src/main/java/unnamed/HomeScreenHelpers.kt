package unnamed

import com.sysalin.tv.domain.model.LibraryListTab

/** The key of a title in the home screen's library and watched maps: "type:id". */
fun libraryItemKey(id: String, type: String): String = "$type:$id"

/** A library list can take a title of the current source: the local tab always, the others when they belong to [sourceFilter]. */
fun isLibraryTabSelectable(tab: LibraryListTab, sourceFilter: String): Boolean =
    tab.source == "local" || sourceFilter.isEmpty() || tab.source.equals(sourceFilter, ignoreCase = true)

/**
 * The loading overlay shows while the screen loads, unless the start's own overlay still covers the
 * screen or the start is not done yet (its splash shows instead).
 */
fun resolveLoadingOverlayVisible(showLoading: Boolean, isStartupOverlayVisible: Boolean, startupReady: Boolean): Boolean =
    showLoading && startupReady && !isStartupOverlayVisible

/** The home screen's state for one of its tabs: each tab's view model loads only that tab's catalogs, so it shows as it is. */
@Suppress("UNUSED_PARAMETER")
fun homeUiStateForSection(state: HomeUiState, section: HomeSection2): HomeUiState = state
