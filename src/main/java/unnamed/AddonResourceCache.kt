package unnamed

import android.content.Context

class AddonResourceCache(
    val context: Context,
    val streamPreferences: StreamPreferences,
    val addonRepository: AddonRepository,
)
