package unnamed

import android.content.Context

class CwEnrichmentCache(
    val context: Context,
    val profileManager: ProfileManager,
)
