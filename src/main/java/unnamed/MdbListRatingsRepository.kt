package unnamed

import android.content.Context

class MdbListRatingsRepository(
    val mdbListService: MdbListService,
    val mdbListSettingsDataStore: MdbListSettingsDataStore,
    val tmdbService: TmdbService,
    val context: Context,
)
