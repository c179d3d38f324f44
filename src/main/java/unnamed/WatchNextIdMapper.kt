/*
 * Holds only the Android Context it is constructed with, exposed publicly.
 */
package unnamed

import android.content.Context

class WatchNextIdMapper(
    val context: Context,
)
