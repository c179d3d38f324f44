package unnamed

/** The home tabs whose routes show catalogs: home (all), movies, series, ott, livetv and serials. */
enum class CatalogType(private vararg val apiTypes: String) {
    ALL, MOVIES("movie"), SERIES("series"), OTT("ott"), LIVE_TV("tv", "channel"), SERIALS("serials");

    /** A catalog of the addon type [apiType] is a row of this tab; ALL takes every catalog. */
    fun includes(apiType: String): Boolean = this == ALL || apiTypes.any { it.equals(apiType.trim(), ignoreCase = true) }
}
