package unnamed

import android.content.Context

/** The profiles' data as the screens see it; handed to them through ScreenServices. */
class ProfileRepository(val context: Context)
