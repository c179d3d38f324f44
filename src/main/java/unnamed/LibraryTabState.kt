package unnamed

import kotlinx.coroutines.flow.Flow

/** The library's tab choice: the key of the selected list tab, null for none. */
class LibraryTabState(val selectedTab: Flow<String?>)
