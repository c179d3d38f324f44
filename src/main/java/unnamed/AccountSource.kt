package unnamed

/** The tracking accounts a library can come from (every library source but the local one). */
enum class AccountSource {
    TRAKT,
    SIMKL,
    MDBLIST,
}
