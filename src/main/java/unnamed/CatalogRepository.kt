package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi

/** Catalog pages from the installed addons, for the catalog rows and grids. */
class CatalogRepository(
    val context: Context,
    val addonApi: AddonApi,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val addonResourceCache: AddonResourceCache,
)
