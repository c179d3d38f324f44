/*
 * A class that holds only the Context it is constructed with.
 */
package unnamed

import android.content.Context

class AppVersionInfo(
    val context: Context,
)
