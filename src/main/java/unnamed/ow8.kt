package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of TmdbEntityBrowseScreen: composes it again with the captured arguments. */
class ow8(
    private val viewModel: TmdbEntityBrowseViewModel?, private val onBackPress: Function0<Unit>,
    private val onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>, private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        TmdbEntityBrowseScreen(viewModel, onBackPress, onNavigateToDetail, composer, lf3.b0(changed or 1))
    }
}
