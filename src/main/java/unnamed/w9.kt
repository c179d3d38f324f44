/*
 * Builds the entity browse page's content for one crossfade state. On each call it reads the UI
 * state and the library and watched id sets from their State holders, so the latest values are
 * used. It then composes EntityBrowseState for the given state index.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

/** Index 13: the entity browse page's crossfade content by state index (EntityBrowseState). */
class w9(
    private val viewModel: TmdbEntityBrowseViewModel,
    private val onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    private val uiState: State<*>,
    private val libraryIds: State<*>,
    private val watchedIds: State<*>,
    private val index: Int,
) : Function3<Any?, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(stateIndex: Any?, composer: Composer, changed: Int) {
        // The State values are read inside the composable lambda, so the reads happen during this
        // composition.
        val content: @Composable () -> Unit = {
            EntityBrowseState(stateIndex as Int, viewModel, uiState.value as TmdbEntityBrowseUiState,
                libraryIds.value as Set<*>, watchedIds.value as Set<*>, onNavigateToDetail)
        }
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
