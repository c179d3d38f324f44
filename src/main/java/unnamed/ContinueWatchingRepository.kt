package unnamed

import android.content.Context

/** The continue-watching rows' source; handed to the screens through ScreenServices. */
class ContinueWatchingRepository(val context: Context)
