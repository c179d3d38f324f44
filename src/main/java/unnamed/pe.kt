package unnamed

import androidx.compose.runtime.Composer

/** Restart of a recomposed group (case 0: AmbientModeOverlay). */
class pe(
    private val changed: Int, private val index: Int, private val a: Any?, private val b: Any?, private val c: Any?,
    private val d: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        AmbientModeOverlay(a as ie, d, b as Function0<*>, c as ef?, composer, lf3.b0(changed or 1))
    }
}
