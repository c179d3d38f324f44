package unnamed

/** The tracking services that have a connect sheet of their own. */
enum class ServiceBrand {
    TRAKT,
    SIMKL,
    MDBLIST,
}
