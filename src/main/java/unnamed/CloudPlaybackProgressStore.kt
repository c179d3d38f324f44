/*
 * A class built with an Android Context, which it exposes as a property.
 */
package unnamed

import android.content.Context

class CloudPlaybackProgressStore(
    val context: Context,
)
