/*
 * Keeps the Android Context it is built with as a public property.
 */
package unnamed

import android.content.Context

class SyncStatusStore(
    val context: Context,
)
