/*
 * Holds a Context, a TmdbApi and a TmdbSettingsDataStore as public properties, with no methods.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.TmdbApi

class CompanySearchSource(
    val context: Context,
    val tmdbApi: TmdbApi,
    val tmdbSettingsDataStore: TmdbSettingsDataStore,
)
