package unnamed

/** The data source factory that keeps one prefetched entry for the player's first read. */
class PrefetchDataSourceFactory {
    var cachedFactory: DataSourceCache? = null
}
