/*
 * Returns a watched item's watchedAt value, as a reusable function object.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchedItem

object WatchedAtReference : (WatchedItem) -> Long {
	override fun invoke(p1: WatchedItem): Long = p1.watchedAt
}
