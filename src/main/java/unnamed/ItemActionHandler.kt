/*
 * Acts as a click callback for continue-watching items. The kind fixed at construction picks the
 * media type for the stream route. Every branch navigates only when StreamGuard reports the item
 * playable, and otherwise shows a short no-streams toast.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.sysalin.tv.R

class ItemActionHandler(
    private val validator: PlaybackAvailability,
    private val context: Context,
    private val target: NavigationController,
    private val kind: Int
) : (ContinueWatchingItem) -> Unit {
    override fun invoke(item: ContinueWatchingItem) {
        // kind 0 maps to media type 6, kind 1 to 2, and any other value, such as 3 or -1, to 4.
        // The navigate call passes null and 6 in every case.
        when (kind) {
            0 -> if (StreamGuard.isPlayable(validator, item)) {
                val route = buildStreamRoute(item, mediaType = 6)
                ArgumentsNavigator.navigate(target, route, null, 6)
            } else {
                Toast.makeText(context, R.string.no_streams_available, Toast.LENGTH_SHORT).show()
            }
            1 -> if (StreamGuard.isPlayable(validator, item)) {
                val route = buildStreamRoute(item, mediaType = 2)
                ArgumentsNavigator.navigate(target, route, null, 6)
            } else {
                Toast.makeText(context, R.string.no_streams_available, Toast.LENGTH_SHORT).show()
            }
            else -> if (StreamGuard.isPlayable(validator, item)) {
                val route = buildStreamRoute(item, mediaType = 4)
                ArgumentsNavigator.navigate(target, route, null, 6)
            } else {
                Toast.makeText(context, R.string.no_streams_available, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
