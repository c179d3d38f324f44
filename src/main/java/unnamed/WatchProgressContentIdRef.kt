/*
 * Property reference to WatchProgress.contentId whose get reads the field directly.
 */
package unnamed

import com.sysalin.tv.domain.model.WatchProgress
import kotlin.reflect.KProperty1

object WatchProgressContentIdRef :
    KProperty1<WatchProgress, String> by WatchProgress::contentId {
    override fun get(x: WatchProgress): String = x.contentId
}
