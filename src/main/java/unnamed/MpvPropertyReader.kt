/*
 * Wraps an mpv view as a function object: kind 0 reads a named property as trimmed text, and other
 * kinds return the view.
 */
package unnamed

import android.content.Context
import `is`.xyz.mpv.BaseMPVView

class MpvPropertyReader(
    @JvmField val mpvView: SysalinMpvView,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(arg: Any?): Any? {
        val view: BaseMPVView = mpvView
        return when (kind) {
            // Reads an mpv property, yielding null when it fails or is blank.
            0 -> {
                val name = arg as String
                runCatching { view.mpv.getPropertyString(name) }
                    .getOrNull()
                    ?.trim()
                    ?.takeIf { !it.isBlank() }
            }
            else -> {
                // The cast only checks that the argument is a Context; the existing view is
                // returned, not a new one.
                arg as Context
                view
            }
        }
    }
}
