package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of TmdbEntityHeader (index 3, the one the build uses): composes it again. */
class ur8(private val data: Any?, private val modifier: Any?, private val changed: Int, private val index: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        TmdbEntityHeader(data as TmdbEntityBrowseData, modifier as g05, composer, lf3.b0(changed or 1))
    }
}
