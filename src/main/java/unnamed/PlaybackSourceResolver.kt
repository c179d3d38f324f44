/*
 * Holds the context, stream preferences, metadata resolver and addon cache, with no methods.
 */
package unnamed

import android.content.Context

class PlaybackSourceResolver(
    val context: Context,
    val streamPreferences: StreamPreferences,
    val streamMetadataResolver: StreamMetadataResolver,
    val addonResourceCache: AddonResourceCache,
)
