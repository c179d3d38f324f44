/*
 * Builds the contents of a catalog grid for one library tab. invoke adds a diagnostics item and a
 * server row, then items chosen by sourceType, and always ends with a footer. The Saved tab adds a
 * header, an optional filter row, an empty note and the saved items. The Servers tab adds one
 * keyed row or error per shelf, or a loading or empty placeholder. Every other tab adds a section
 * header, a filter row, at most one status placeholder and the list items; all state arrives
 * through the constructor and is only read while items are added.
 */
package unnamed

/**
 * Written as a function of the grid scope, so the instance itself can be handed over as the
 * content builder; each invoke adds items in the order of the calls below.
 */
class CatalogGridContent(
    val sourceType: LibraryTab,
    val posterCardStyle: CardSize,
    val viewState: LibraryFilterViewModel,
    val enabled: Boolean,
    val stateHolder: ObservableState<Any?>,
    val items: ArrayList<*>,
    val onFocus: FocusAnchor,
    val selection: ObservableState<Any?>,
    val pagingState: ObservableState<Any?>,
    val actions: FilterViewModel,
    val onOpen: FocusAnchor,
    val indexes: Map<*, *>,
    val focusState: ObservableState<Any?>,
    val itemContent: (Any?, Any?, Any?) -> Unit,
    val watchedState: StateHolder<Any?>,
    val loadedState: StateHolder<Any?>,
    val serversState: StateHolder<Any?>,
    val pairState: ObservableState<Any?>,
    val seeAllContent: (Any?, Any?, Any?) -> Unit,
    val onItemClick: (Any?) -> Unit,
    val seeAllState: ObservableState<Any?>,
) : Function1<GridContentScope, Unit> {
    override fun invoke(lazyGridScope: GridContentScope) {
        // These first two items are added for every tab, before any tab-specific item.
        lazyGridScope.item(
            span = ListLambdaDispatcher(18),
            content = ComposableContent(1691389753, DiagnosticsTextBlock(6, sourceType, stateHolder, enabled), true),
        )

        lazyGridScope.item(
            span = ListLambdaDispatcher(28),
            content = ComposableContent(
                -1786084958,
                ServerRowContent(items, sourceType, onFocus, selection, pagingState, actions, stateHolder),
                true,
            ),
        )

        // Saved tab. stateHolder.value is cast to FilterUiState at each read, so a null or
        // differently typed value throws here.
        if (sourceType == LibraryTab.Saved) {
            lazyGridScope.item(
                span = ListLambdaDispatcher(29),
                content = ComposableContent(
                    -768067842,
                    HeaderDispatcher(onOpen, onFocus, actions, stateHolder, pagingState, 6),
                    true,
                ),
            )
            // The filter row is added only when a filter is active and filters are shown; either
            // condition alone adds nothing.
            if ((stateHolder.value as FilterUiState).activeFilter != null &&
                (stateHolder.value as FilterUiState).showFilters
            ) {
                lazyGridScope.item(
                    span = CaseDispatcher(0),
                    content = ComposableContent(-1351046013, ItemContentDispatcher(actions, stateHolder, 1), true),
                )
            }
            // The empty note does not replace the grid call below; with no saved items, items is
            // still called with a count of zero.
            if ((stateHolder.value as FilterUiState).savedItems.isEmpty()) {
                lazyGridScope.item(
                    span = CaseDispatcher(1),
                    content = ComposableContent(24257132, SectionDispatcher(14, stateHolder), true),
                )
            }
            // The same list instance feeds the count, span spec, keys and item content, so all
            // four see the same items.
            val savedItems = (stateHolder.value as FilterUiState).savedItems
            lazyGridScope.items(
                savedItems.size,
                ItemGridSpec(ListLambdaDispatcher(19), savedItems, 14),
                null,
                GridItemKeys(savedItems, 18),
                ComposableContent(
                    -1117249557,
                    GridItemContent(
                        savedItems,
                        indexes,
                        focusState,
                        actions,
                        itemContent,
                        posterCardStyle,
                        watchedState,
                        loadedState,
                    ),
                    true,
                ),
            )
        } else if (sourceType == LibraryTab.Servers) {
            // The unchecked cast does not check element types at runtime; a list holding other
            // elements fails only when a shelf is read as CatalogRowHolder.
            @Suppress("UNCHECKED_CAST")
            val shelves = serversState.value as List<CatalogRowHolder>?
            val spacing = AppDimens.values.spacing
            val focusedPair = pairState.value as Pair<*, *>?
            val focusedIndexes = viewState.focusedIndexes
            // These handlers are built once and shared by every shelf item added in the loop
            // below.
            val onItemFocused = ServerFocusHandler(viewState, pairState, 20)
            val isWatched = WatchedChecker(watchedState, loadedState, 1)
            val onShelfItemClick = ItemClickHandler(3, itemContent)
            val onSeeAll = SeeAllHandler(5, seeAllContent)
            val onItemLongPress = LongPressHandler(actions, 9)
            // A null shelf list and an empty one are told apart: null adds the loading
            // placeholder, an empty list adds the empty placeholder.
            if (shelves == null) {
                lazyGridScope.item(span = CaseDispatcher(3), content = ServerShelfPlaceholders.loading)
            } else if (shelves.isEmpty()) {
                lazyGridScope.item(span = CaseDispatcher(4), content = ServerShelfPlaceholders.empty)
            } else {
                // A row with items takes precedence over an error, and a shelf whose row is null
                // or empty and has no error adds nothing. Keys come from the shelf id with
                // distinct prefixes: shelf 7 with items gets "server_shelf_7", and once its row is
                // empty and an error is set it gets "server_shelf_error_7". Two shelves sharing an
                // id would therefore share a key.
                for (shelf in shelves) {
                    val catalogRow = shelf.catalogRow
                    val shelfId = shelf.id
                    val error = shelf.error
                    if (catalogRow != null && catalogRow.items.isNotEmpty()) {
                        lazyGridScope.item(
                            key = "server_shelf_" + shelfId,
                            span = CaseDispatcher(5),
                            content = ComposableContent(
                                190931622,
                                ServerShelfContent(
                                    catalogRow,
                                    onShelfItemClick,
                                    onSeeAll,
                                    posterCardStyle,
                                    isWatched,
                                    onItemLongPress,
                                    spacing,
                                    focusedPair,
                                    focusedIndexes,
                                    shelf,
                                    onItemFocused,
                                ),
                                true,
                            ),
                        )
                    } else if (error != null) {
                        lazyGridScope.item(
                            key = "server_shelf_error_" + shelfId,
                            span = CaseDispatcher(6),
                            content = ComposableContent(1018282333, ServerErrorContent(shelf, error, 15), true),
                        )
                    }
                }
            }
        } else {
            // Any tab other than Saved and Servers. It adds a section header, then the filter row
            // built with 0 where Saved passes 1.
            lazyGridScope.item(
                span = ListLambdaDispatcher(20),
                content = ComposableContent(
                    -1267714027,
                    SectionContent(10, onFocus, actions, stateHolder, pagingState, false),
                    true,
                ),
            )
            lazyGridScope.item(
                span = ListLambdaDispatcher(21),
                content = ComposableContent(-1658211970, ItemContentDispatcher(actions, stateHolder, 0), true),
            )
            // At most one status placeholder is added: the first that matches, in this order.
            // Loading counts only while the list is empty. With 5 items loading, the check falls
            // through, and if connected with lists present, no placeholder is added.
            if ((stateHolder.value as FilterUiState).accountState.isLoading &&
                (stateHolder.value as FilterUiState).listItems.isEmpty()
            ) {
                lazyGridScope.item(span = ListLambdaDispatcher(22), content = AppResources.loadingContent)
            } else if (!(stateHolder.value as FilterUiState).accountState.isConnected) {
                lazyGridScope.item(span = ListLambdaDispatcher(23), content = AppResources.disconnectedContent)
            } else if ((stateHolder.value as FilterUiState).accountState.lists.isEmpty()) {
                lazyGridScope.item(span = ListLambdaDispatcher(24), content = AppResources.noListsContent)
            } else if ((stateHolder.value as FilterUiState).listItems.isEmpty()) {
                lazyGridScope.item(span = ListLambdaDispatcher(25), content = AppResources.emptyListContent)
            }

            // Unlike the Saved grid, this call passes a KeyedItemSpec where Saved passes null.
            val listItems = (stateHolder.value as FilterUiState).listItems
            lazyGridScope.items(
                listItems.size,
                ItemGridSpec(ListLambdaDispatcher(26), listItems, 15),
                KeyedItemSpec(ItemLambdaDispatcher(15), listItems, 2),
                GridItemKeys(listItems, 19),
                ComposableContent(
                    -1117249557,
                    StyleRowContent(listItems, actions, onItemClick, stateHolder, seeAllState, 4),
                    true,
                ),
            )
        }
        // The footer is added last for every tab, after any tab-specific items.
        lazyGridScope.item(span = ListLambdaDispatcher(27), content = AppResources.footerContent)
    }
}
