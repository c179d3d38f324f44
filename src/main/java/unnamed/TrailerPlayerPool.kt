package unnamed

import android.content.Context

class TrailerPlayerPool(
    val context: Context,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val trailerSettingsDataStore: TrailerSettingsDataStore,
)
