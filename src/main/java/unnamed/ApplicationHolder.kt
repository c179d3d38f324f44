package unnamed

import android.app.Application

/** The running application, set first thing in its onCreate. */
object ApplicationHolder {
    @JvmStatic
    lateinit var application: Application
}
