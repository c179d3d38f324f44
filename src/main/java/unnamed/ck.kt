/*
 * Recomposes AudioTrackItem from stored arguments on restart, casting each untyped field to its
 * parameter type. A field of the wrong type throws ClassCastException.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of a recomposed group (case 1: AudioTrackItem). */
class ck(
    private val a: Any?, private val b: Boolean, private val c: Any?, private val d: Any?, private val e: Any?, private val f: Any?,
    private val changed: Int, private val index: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        AudioTrackItem(a as h39, b, c as Function0<*>, d as Function0<*>, e as tg2, f as tg2?, composer, lf3.b0(changed or 1))
    }
}
