package unnamed

/** The home tabs whose routes show catalogs: home (all), movies, series, ott, livetv and serials. */
enum class CatalogType { ALL, MOVIES, SERIES, OTT, LIVE_TV, SERIALS }
