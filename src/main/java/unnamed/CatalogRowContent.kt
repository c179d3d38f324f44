/*
 * Renders the catalog row at a given list index as composable item content and hands everything
 * CatalogRowView.render needs for that row. Each call first folds the item scope and index change
 * bits into a dirty mask. It skips the whole group when nothing relevant changed. Otherwise it
 * looks up the row and reuses or creates per-row state in the shared maps, keyed by the row's
 * stableKey. It then works out focus and restore indices from screenState and the mutable flags,
 * and builds five callbacks cached in composer slots, whose rememberedValue reads must keep this
 * order on every composition.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.stableKey

class CatalogRowContent(
    @JvmField val rows: List<CatalogRow>,
    @JvmField val scrollPositions: MutableMap<String, RowScrollPosition>,
    @JvmField val rowFocusHandles: MutableMap<String, FocusHandle>,
    @JvmField val itemFocusHandles: MutableMap<String, FocusHandle>,
    @JvmField val firstRowFocusHandle: FocusHandle?,
    @JvmField val isRestoringFocus: MutableStateValue,
    @JvmField val screenState: HomeScreenState,
    @JvmField val lastFocusedIndices: Map<String, Int>,
    @JvmField val onItemClick: Function1<Any?, Any?>,
    @JvmField val onItemEvent: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val onRowEvent: Function3<Any?, Any?, Any?, Any?>,
    @JvmField val rowStyle: RowStyle,
    @JvmField val primaryState: StateValue<Any?>,
    @JvmField val secondaryState: StateValue<Any?>,
    @JvmField val uiState: StateValue<Any?>,
    @JvmField val highlightedRowKey: MutableStateValue,
    @JvmField val revision: RevisionState,
    @JvmField val pendingInitialFocus: MutableStateValue,
    @JvmField val selectionState: MutableStateValue,
    @JvmField val rowFocusEvents: MutableStateValue,
    @JvmField val restoreTarget: MutableStateValue,
    @JvmField val focusRevision: RevisionState,
    @JvmField val focusedRowState: MutableStateValue,
) : Function4<ItemScope, Int, UiComposer, Int, Unit> {
    override operator fun invoke(scope: ItemScope, index: Int, composer: UiComposer, changedFlags: Int) {
        // Records which of the item scope and index changed since the last composition
        var dirty = if ((changedFlags and 6) == 0) {
            (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changedFlags
        } else {
            changedFlags
        }
        // Index state lives in bits 0x30: 32 marks a changed index and 16 an unchanged one,
        // mirroring 4 and 2 for the scope under mask 6.
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
        }
        var canLoadMore = true
        val impl = composer as UiComposerImpl
        // The body runs unless dirty masked with 0x93 equals 146; for example a caller passing 0
        // with unchanged scope and index gives dirty 2 or 16 = 18, which is not 146, so it still
        // runs.
        if (impl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val row = rows[index]
            impl.startReplaceGroup(759104448)
            val key = row.stableKey()
            // An empty row yields null here, so the placeholder test fails, but its size 0 is
            // under 15 and it still cannot load more; a row that is not loading needs at least 15
            // items to keep canLoadMore true.
            val firstItemId = row.items.firstOrNull()?.id
            // Placeholder rows and short rows never request more items
            if (row.isLoading && firstItemId != null && firstItemId.startsWith("__placeholder_") || row.items.size < 15) {
                canLoadMore = false
            }
            // The saved pair in screenState is read only when this map has no entry for the key
            // yet; later compositions reuse the cached object, and a missing pair starts at 0, 0.
            val scrollPosition = scrollPositions.getOrPut(key) {
                val saved = screenState.rowScrollPositions[key] as Pair<*, *>?
                RowScrollPosition(
                    if (saved != null) (saved.first as Number).toInt() else 0,
                    if (saved != null) (saved.second as Number).toInt() else 0,
                )
            }
            // A handle already in the map is reused; otherwise FocusHandles.putNew supplies one
            // for this key.
            val rowFocus = (rowFocusHandles[key] ?: FocusHandles.putNew(key, rowFocusHandles)) as FocusHandle
            val itemFocus = (itemFocusHandles[key] ?: FocusHandles.putNew(key, itemFocusHandles)) as FocusHandle
            val primaryToggle = (uiState.value as HomeUiState).primaryToggle
            val secondaryToggle = (uiState.value as HomeUiState).secondaryToggle
            val tertiaryToggle = (uiState.value as HomeUiState).tertiaryToggle
            // Only the row at index 0 receives the first-row focus handle.
            val initialFocus = if (index == 0) firstRowFocusHandle else null
            val restoring = isRestoringFocus.value as Boolean
            var focusIndex = -1
            // During a restore, the row named by screenState.focusedRowKey reports the saved item
            // index; every other row uses its last focused index, or -1 when none is recorded.
            val currentIndex = if (restoring && key == screenState.focusedRowKey) {
                screenState.focusedItemIndex
            } else {
                lastFocusedIndices[key] ?: -1
            }
            // Only the highlighted row's item key prefix also depends on revision.current(); other
            // rows use the plain rowLayoutKey.
            val itemKeyPrefix = if (key == highlightedRowKey.value as String?) {
                val layoutKey = (uiState.value as HomeUiState).rowLayoutKey
                StringJoins.concat(revision.current(), layoutKey, "#")
            } else {
                (uiState.value as HomeUiState).rowLayoutKey
            }
            val restoringAgain = isRestoringFocus.value as Boolean
            // focusIndex stays -1 unless a restore targets this row or the first row awaits
            // initial focus, where it falls back to item 0 rather than the -1 used for
            // currentIndex.
            if (restoringAgain && key == screenState.focusedRowKey) {
                focusIndex = screenState.focusedItemIndex
            } else if (pendingInitialFocus.value as Boolean && index == 0) {
                focusIndex = lastFocusedIndices[key] ?: 0
            }
            // Non-short-circuit or makes every changed() call run each time, so the composer's
            // comparison slots stay in step even when an earlier input already changed.
            val clickInputsChanged = impl.changed(key) or impl.changed(onItemClick) or impl.changed(row) or
                impl.changedInstance(screenState) or impl.changed(onItemEvent)
            var clickHandler = impl.rememberedValue()
            val empty = ComposerSentinels.empty
            // The sentinel marks an empty slot, as on the first composition, so the handler is
            // built then and whenever any checked input changed.
            if (clickInputsChanged || clickHandler === empty) {
                clickHandler = RowItemClickHandler(key, onItemClick, row, screenState, onItemEvent, selectionState)
                impl.updateRememberedValue(clickHandler)
            }
            val rowActionChanged = impl.changed(onRowEvent) or impl.changed(row)
            var rowAction = impl.rememberedValue()
            if (rowActionChanged || rowAction === empty) {
                rowAction = RowActionLambda(onRowEvent, row, 1)
                impl.updateRememberedValue(rowAction)
            }
            val statesChanged = impl.changed(primaryState) or impl.changed(secondaryState)
            var stateCallback = impl.rememberedValue()
            if (statesChanged || stateCallback === empty) {
                stateCallback = StatePairLambda(primaryState, secondaryState, 4)
                impl.updateRememberedValue(stateCallback)
            }
            val focusInputsChanged = impl.changed(key) or impl.changedInstance(screenState)
            var focusCallback = impl.rememberedValue()
            if (focusInputsChanged || focusCallback === empty) {
                focusCallback = RowFocusCallback(key, screenState, rowFocusEvents)
                impl.updateRememberedValue(focusCallback)
            }
            // Recreated only when screenState, key or row change; the other captured values are
            // not checked here.
            val focusChangeInputsChanged = impl.changedInstance(screenState) or impl.changed(key) or impl.changed(row)
            var focusChangeHandler = impl.rememberedValue()
            if (focusChangeInputsChanged || focusChangeHandler === empty) {
                focusChangeHandler = RowFocusChangeHandler(
                    isRestoringFocus, restoreTarget, screenState, lastFocusedIndices, key,
                    focusRevision, row, pendingInitialFocus, focusedRowState, selectionState,
                )
                impl.updateRememberedValue(focusChangeHandler)
            }
            CatalogRowView.render(
                row, clickHandler as Function3<*, *, *, *>, rowAction as Function0<*>, canLoadMore, null, rowStyle,
                primaryToggle, false, secondaryToggle, tertiaryToggle, false, 0, false, false, null, null, null, null,
                stateCallback as Function1<*, *>, focusCallback as Function2<*, *, *>, null, true, focusIndex,
                currentIndex, itemKeyPrefix, focusChangeHandler as Function1<*, *>, rowFocus, itemFocus, initialFocus,
                scrollPosition, composer, 0, 48, 5504144,
            )
            impl.endGroup(false)
        } else {
            // Reached when the dirty check finds no change, so the previous output for this group
            // is kept.
            impl.skipToGroupEnd()
        }
    }
}
