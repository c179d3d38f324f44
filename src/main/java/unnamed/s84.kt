/*
 * Captures one browse section's row inputs and, when called with a composer, composes
 * EntityPosterRow with them. The focus requesters, the index-to-requester map and the has-focus
 * state are the caller's shared objects. Focus moves and records made inside the row are therefore
 * seen by the screen that owns them.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/** The row of an entity browse section (EntityPosterRow), under the section's bring-into-view spec. */
class s84(
    private val hasFocusState: MutableState<Any?>,
    private val targetFocusRequester: FocusRequester,
    private val focusRequesters: MutableMap<Int, FocusRequester>,
    private val sectionIndex: Int,
    private val rowFocusRequester: FocusRequester,
    private val rowState: LazyListState,
    private val section: TmdbBrowseSection,
    private val focusTargetId: String?,
    private val watchedIds: Set<*>,
    private val libraryIds: Set<*>,
    private val onItemSelected: Function1<Any?, Unit>,
    private val contentPadding: PaddingValues,
    private val onItemLongPress: Function1<Any?, Unit>,
    private val onItemFocused: Function1<Any?, Unit>,
    private val focusRequestToken: Int,
    private val onNavigateUp: Function0<Unit>,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // Built as a composable lambda, then called in its compiled shape, a function of the
        // composer and a changed mask, with 0 passed as that mask. EntityPosterRow's argument
        // order differs from the constructor's.
        val row: @Composable () -> Unit = {
            EntityPosterRow(section, rowState, contentPadding, rowFocusRequester, targetFocusRequester, focusRequesters,
                focusTargetId, hasFocusState, libraryIds, watchedIds, onItemFocused, onItemSelected, onItemLongPress, onNavigateUp)
        }
        (row as (Composer, Int) -> Unit)(composer, 0)
    }
}
