package unnamed

/** The library's sort order; the library screen sorts by the constant's place in this list. */
enum class SortMode { DEFAULT, NAME_ASCENDING, NAME_DESCENDING, RECENTLY_ADDED, RELEASE_DATE }
