/*
 * One restart lambda serves two composables, chosen by index. The captured a, b and c are cast
 * back to each composable's own parameter types, and d is its Boolean.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of a recomposed group (case 0: AmbientModeOverlay; 1: AuthScreensKt.CodeSection). */
class pe(
    private val changed: Int, private val index: Int, private val a: Any?, private val b: Any?, private val c: Any?,
    private val d: Boolean,
) : (Composer, Int) -> Unit {
    /**
     * Fixes index to 1, so callers restarting CodeSection never pass the index.
     */
    constructor(url: String?, code: String?, expiresAt: Long?, loading: Boolean, changed: Int) :
        this(changed, 1, url, code, expiresAt, loading)

    override fun invoke(composer: Composer, force: Int) {
        when (index) {
            // The casts must follow the order in which the primary constructor stored a, b and c;
            // changed or 1 forces recomposition.
            1 -> AuthScreensKt.CodeSection(a as String?, b as String?, c as Long?, d, composer, lf3.b0(changed or 1))
            else -> AmbientModeOverlay(a as ie, d, b as Function0<*>, c as ef?, composer, lf3.b0(changed or 1))
        }
    }
}
