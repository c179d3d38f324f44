package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi

class TraktLibraryService(
    val context: Context,
    val traktApi: TraktApi,
    val traktAuthService: TraktAuthService,
    val metaRepository: MetaRepository,
    val tmdbService: TmdbService,
    val traktSettingsDataStore: TraktSettingsDataStore,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val traktProgressService: TraktProgressService,
    val profileManager: ProfileManager,
    val watchedSeriesStateHolder: WatchedSeriesStateHolder,
)
