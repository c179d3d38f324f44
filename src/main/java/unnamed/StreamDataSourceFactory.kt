package unnamed

/** The data source factory that streams are read with: media3's HTTP data source factory. */
typealias StreamDataSourceFactory = androidx.media3.datasource.DefaultHttpDataSource.Factory
