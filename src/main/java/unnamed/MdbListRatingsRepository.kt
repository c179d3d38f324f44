package unnamed

import android.content.Context
import com.sysalin.tv.domain.model.MDBListSettings

class MdbListRatingsRepository(
    val mdbListService: MdbListService,
    val mdbListSettingsDataStore: MdbListSettingsDataStore,
    val tmdbService: TmdbService,
    val context: Context,
) {
    /** Ratings are fetched only when switched on and an API key is set. */
    fun isEnabled(settings: MDBListSettings): Boolean = settings.enabled && settings.apiKey.isNotBlank()
}
