package unnamed

/** The source of watch progress; the first three follow the order of SelectorDialog.syncSourceLabel. */
enum class ky9 {
    TRAKT,
    SIMKL,
    MDBLIST,
    SYSALIN_SYNC,
}
