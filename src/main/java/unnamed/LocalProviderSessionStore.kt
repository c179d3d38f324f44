package unnamed

import android.content.Context

class LocalProviderSessionStore(
    val context: Context,
)
