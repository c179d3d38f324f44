/*
 * Renders the continue-watching row for one lazy-list slot when U returns true. It runs z12.d with
 * the current index and a cached effect, and derives the row's items from uiState. onClick,
 * onLongPress, onRemove and onFocus are wrapped in cached adapters. Those adapters, the uiState
 * flags and the card style go to ContinueWatchingCardKt.ContinueWatchingRow. Each cached value
 * comes from R and is rebuilt only when a tracked input reports a change or the value equals
 * y61.a.
 */
package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle

/**
 * Lazy-list item content for the continue-watching row.
 */
class ContinueWatchingRowItem2(
    val indexProvider: IntProvider,
    val carouselState: CarouselState2,
    val uiState: HomeUiState,
    val cardSize: CardSize,
    val onClick: Function1<*, *>,
    val onLongPress: Function3<*, *, *, *>,
    val onRemove: Function4<*, *, *, *, *>,
    val onSelect: Function1<*, *>,
    val showTitle: Boolean,
    val onMore: Function1<*, *>,
    val onSwipe: Function1<*, *>,
    val catalogKey: gh2,
    val onFocus: Function1<*, *>,
    val extras: Map<*, *>,
    val focusRequester: tg2,
    val offsetProvider: IntProvider,
    val spacing: Float,
    val padding: Float,
    val textStyle: ModifierSet,
    val focusState: n45<*>,
    val countProvider: IntProvider,
    val selectedState: n45<*>,
) : Function3<sn3, a71, Int, Unit> {

    override fun invoke(scope: sn3, composer: a71, flags: Int): Unit {
        // uiState.items is read before the U check, so this read happens even when the body is
        // skipped.
        val items = uiState.items
        val intValue = flags
        // changed is false only when flags masked with 0x11 equals 16, e.g. flags = 16; lowBit is
        // bit 0.
        val changed = (intValue and 0x11) != 16
        val lowBit = intValue and 1
        val composerImpl = composer as un2
        if (composerImpl.U(lowBit, changed)) {
            val provider = indexProvider
            val index = provider.intValue
            val editor = carouselState
            val editorChanged = composerImpl.f(editor)
            var effect = composerImpl.R()
            val requester = focusRequester
            val empty = y61.a
            // The effect captures indexProvider, carouselState and focusRequester, but only
            // carouselState is checked before rebuilding it. z12.d receives the effect and the
            // current index on every run of this branch.
            if (editorChanged || effect == empty) {
                val handler = ClickHandlerLambda(provider, editor, requester, null, 1)
                composerImpl.o0(handler)
                effect = handler
            }
            z12.d(composer, index, effect as Function2<*, *, *>)

            val rowKeys = uiState.rowKeys
            val rowKey = uiState.rowKey
            val rowInputsChanged = composerImpl.f(items) or composerImpl.f(rowKey) or composerImpl.f(rowKeys)
            var rowItems = composerImpl.R()
            // Row items are recomputed only when items, rowKey or rowKeys change. The result of
            // ColorStopKt.select for RowType.CONTINUE_WATCHING is joined with items by
            // CollectionHelpers.combine.
            if (rowInputsChanged || rowItems == empty) {
                rowItems = CollectionHelpers.combine(ColorStopKt.select(rowKey, RowType.CONTINUE_WATCHING, rowKeys), items)
                composerImpl.o0(rowItems)
            }
            val list = rowItems as List<*>

            val title = m57.O(2131823937, composer)
            val useSeriesBadge = uiState.useSeriesBadge
            val progressEnabled = uiState.progressEnabled
            val style: ContinueWatchingCardStyle = uiState.cardStyle
            val cardValue = cardSize.value
            val click = onClick
            val clickChanged = composerImpl.f(click)
            var clickAdapter = composerImpl.R()
            if (clickChanged || clickAdapter == empty) {
                clickAdapter = ItemClickAdapter(5, click)
                composerImpl.o0(clickAdapter)
            }
            val clickHandler = clickAdapter as Function1<*, *>
            val longPress = onLongPress
            val longPressChanged = composerImpl.f(longPress)
            var longPressAdapter = composerImpl.R()
            if (longPressChanged || longPressAdapter == empty) {
                longPressAdapter = LongPressAdapter(2, longPress)
                composerImpl.o0(longPressAdapter)
            }
            val longPressHandler = longPressAdapter as Function1<*, *>
            val remove = onRemove
            val removeChanged = composerImpl.f(remove)
            var menuAdapter = composerImpl.R()
            if (removeChanged || menuAdapter == empty) {
                menuAdapter = MenuAdapter(1, remove)
                composerImpl.o0(menuAdapter)
            }
            val removeHandler = menuAdapter as Function1<*, *>
            val key = catalogKey
            val keyChanged = composerImpl.h(key)
            val focus = onFocus
            // catalogKey is checked with h, and onFocus and uiState with f. focusState,
            // countProvider and selectedState are captured by the adapter but not checked.
            val focusInputsChanged = keyChanged or composerImpl.f(focus) or composerImpl.f(uiState)
            var focusAdapter = composerImpl.R()
            if (focusInputsChanged || focusAdapter == empty) {
                val adapter = FocusAdapter(key, focusState, countProvider, focus, uiState, selectedState, 1)
                composerImpl.o0(adapter)
                focusAdapter = adapter
            }
            val focusHandler = focusAdapter as Function1<*, *>

            // onSelect, onMore, onSwipe, extras, focusRequester, carouselState and offsetProvider
            // pass through unwrapped; null and 0 fill the ninth and eleventh arguments.
            ContinueWatchingCardKt.ContinueWatchingRow(
                list,
                clickHandler,
                longPressHandler,
                removeHandler,
                onSelect,
                showTitle,
                onMore,
                onSwipe,
                null,
                title,
                0,
                focusHandler,
                useSeriesBadge,
                progressEnabled,
                extras,
                focusRequester,
                carouselState,
                offsetProvider,
                spacing,
                padding,
                style,
                cardValue,
                textStyle,
                composer,
                0,
                50432
            )
        } else {
            composerImpl.X()
        }
        return Unit
    }
}
