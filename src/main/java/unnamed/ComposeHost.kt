package unnamed

import android.content.Context

/** The application context that hosts MainActivity's Compose screens; handed to them via ScreenServices. */
class ComposeHost(val context: Context)
