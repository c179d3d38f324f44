package unnamed

import android.content.Context

class AuthSessionNoticeDataStore(
    val context: Context,
)
