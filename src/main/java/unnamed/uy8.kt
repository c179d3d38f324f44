/*
 * Composes the entity browse page's body from captured state when the surrounding content lambda
 * runs. The constructor holds what EntityBrowseBody needs: the backdrop request, the page data,
 * the list and focus states, the library and watched id sets, and the callbacks. It also holds
 * three per-row maps that are handed over as the same objects, so entries the body writes stay
 * visible to later calls. The scope and the incoming changed flags are not passed on, and the body
 * is composed on the given composer with 0.
 */
package unnamed

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Density
import coil3.request.ImageRequest

/**
 * The entity browse page's content inside its BoxWithConstraints (EntityBrowseBody): the maps keep, by row,
 * the row list states (first), the titles' focus requesters (second) and the last focused title (third).
 */
class uy8(
    private val backdropRequest: ImageRequest?,
    private val data: TmdbEntityBrowseData,
    private val density: Density,
    private val scrollSpec: BringIntoViewSpec,
    private val listState: LazyListState,
    private val restoreKeyState: MutableState<Any?>,
    private val focusRequester: FocusRequester,
    private val selectionState: MutableState<Any?>,
    private val focusKeyState: MutableState<Any?>,
    private val padding: PaddingValues,
    private val libraryIds: Set<*>,
    private val watchedIds: Set<*>,
    private val tokenState: MutableIntState,
    private val onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    private val onItemLongPress: Function1<Any?, Unit>,
    private val onLoadMore: Function2<Any?, Any?, Unit>,
    private val rowStates: Map<*, *>,
    private val lastFocused: Map<*, *>,
    private val rowRequesters: Map<*, *>,
) : Function3<Any?, Composer, Int, Unit> {
    /**
     * The map casts are unchecked, so a key or value of the wrong type fails only where the body
     * reads it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // A composable lambda takes the composer and flags as its parameters, so invoking it that
        // way lets this plain class run EntityBrowseBody on the composer it was given.
        val body: @Composable () -> Unit = {
            EntityBrowseBody(backdropRequest, data, listState, restoreKeyState, focusRequester, selectionState, focusKeyState,
                padding, libraryIds, watchedIds, tokenState, onNavigateToDetail, onItemLongPress, onLoadMore,
                rowStates as MutableMap<Any?, Any?>, lastFocused as MutableMap<Any?, Any?>, rowRequesters as MutableMap<Any?, Any?>)
        }
        (body as (Composer, Int) -> Unit)(composer, 0)
    }
}
