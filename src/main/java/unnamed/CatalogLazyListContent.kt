/*
 * Fills a lazy list by passing a fixed sequence of sections to jp3.S and the item rows to T on the
 * LazyListScope, in the order the calls appear. Which sections are included depends on
 * viewState.isReadOnly(), isEmpty and showHeader. The tail reads uiState.value as AddonListState
 * and passes either an empty-state item or the item list.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import com.sysalin.tv.core.server.AddonWebConfigMode
import kotlinx.coroutines.CoroutineScope

/**
 * Acts as a LazyListScope receiver function, so it can be given where list content is expected;
 * its constructor values are only forwarded into the section lambdas.
 */
class CatalogLazyListContent(
    val viewState: AddonCollectionRepository,
    val isEmpty: Boolean,
    val showHeader: Boolean,
    val isCompact: Boolean,
    val onItemClick: tg2,
    val onItemLongClick: tg2,
    val onRetry: ConfirmCallback,
    val pagingState: n45<Any?>,
    val coroutineScopeFocus: tg2,
    val uiState: n45<Any?>,
    val title: String,
    val webConfigMode: AddonWebConfigMode,
    val onConfigure: tg2,
    val onInstall: n45<Any?>,
    val onDismiss: n45<Any?>,
    val onOpen: () -> Unit,
    val onSelect: tg2,
    val onToggle: () -> Unit,
    val onRefresh: tg2,
    val listState: n45<Any?>,
    val subtitle: String,
    val actionState: tg2,
    val coroutineScope: CoroutineScope,
    val errorState: n45<Any?>,
) : (LazyListScope) -> Unit {
    override fun invoke(jp: LazyListScope) {
        jp3.S(jp, null, n41(1776090837, HeaderContentLambda(isCompact, 0), true), 3)

        val state = viewState
        // The two checks are opposite, so exactly one of the read-only item and the connections
        // section is included.
        if (state.isReadOnly()) {
            jp3.S(jp, null, AddonListSingletons.readOnlyItem, 3)
        }
        if (!state.isReadOnly()) {
            jp3.S(jp, null, n41(1057155651, ConnectionsLambda(onItemClick, onItemLongClick, state, onRetry, pagingState, coroutineScopeFocus, uiState, 0), true), 3)
        }

        jp3.S(jp, null, n41(1543169790, ScreenContentLambda(title, state, webConfigMode, onConfigure, uiState, onInstall), true), 3)

        // This settings section also needs write access and a shown header, while the next one
        // needs only a non-empty list.
        if (!state.isReadOnly() && !isEmpty && showHeader) {
            jp3.S(jp, null, n41(-816057886, SettingsLambda(onDismiss, onOpen, onSelect, 0), true), 3)
        }
        if (!isEmpty) {
            jp3.S(jp, null, n41(1605695873, SettingsLambda(onDismiss, onToggle, onRefresh, 1), true), 3)
        }

        jp3.S(jp, null, n41(-330043747, ActionsLambda(state, listState, subtitle, actionState), true), 3)

        jp3.S(jp, null, n41(2091710012, LibrarySettingsLambda(0, uiState), true), 3)

        // The empty-state item needs both no items and no loading; with no items while loading,
        // the else branch passes a count of zero. A value that is not an AddonListState throws
        // ClassCastException here.
        if ((uiState.value as AddonListState).items.isEmpty() && !(uiState.value as AddonListState).isLoading) {
            jp3.S(jp, null, AddonListSingletons.emptyStateItem, 3)
        } else {
            val items = (uiState.value as AddonListState).items
            jp.T(
                items.size,
                ItemKeyAdapter(DispatchingFunction2(0), items, 1),
                ListTypeProvider(items, 0),
                n41(2039820996, ItemContentLambda(items, state, coroutineScope, isEmpty, actionState, uiState, errorState), true),
            )
        }
    }
}
