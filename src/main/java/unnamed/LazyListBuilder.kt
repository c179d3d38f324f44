/*
 * Populates a LazyListScope with one of three item layouts, acting as the callback handed that
 * scope. The kind tag, fixed by whichever public constructor is used, decides how the shared
 * handler, secondHandler and extra fields are read, since each layout stores different types in
 * them. invoke casts those fields back and builds a key provider, in two layouts a content-type
 * provider, and an item content object, then passes them with the item count to the scope.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Private so kind can only be 0, 1 or 2 and always matches the field types that invoke casts to.
 */
class LazyListBuilder private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val seed: Int,
    private val handler: Any?,
    private val secondHandler: Any?,
    private val focusRequester: tg2,
    private val extra: Any?,
) : (Any?) -> Unit {
    constructor(
        items: List<Any?>,
        seed: Int,
        handler: (Any?) -> Unit,
        secondHandler: (Any?) -> Unit,
        focusRequester: tg2,
        extra: tg2,
    ) : this(0, items, seed, handler, secondHandler, focusRequester, extra)

    /**
     * Kind 1 keeps the nullable selectedIndex in secondHandler and selectedState in extra; a null
     * index survives the Int? cast in invoke.
     */
    constructor(
        items: List<Any?>,
        selectedIndex: Int?,
        seed: Int,
        focusRequester: tg2,
        onItemSelected: (Any?) -> Unit,
        selectedState: n45<Any?>,
    ) : this(1, items, seed, onItemSelected, selectedIndex, focusRequester, selectedState)

    /**
     * Kind 2 puts state in handler and actionHandler in secondHandler, so its branch reads them
     * back from those slots.
     */
    constructor(
        items: List<Any?>,
        seed: Int,
        focusRequester: tg2,
        extra: tg2,
        state: n45<Any?>,
        actionHandler: ip5,
    ) : this(2, items, seed, state, actionHandler, focusRequester, extra)

    /**
     * A field holding the wrong type for its kind, or a p1 that is not a LazyListScope, throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Any kind other than 0 or 1 falls to the last branch, which the constructors only reach
        // with kind 2.
        when (kind) {
            0 -> {
                val onFirst = handler as (Any?) -> Unit
                val onSecond = secondHandler as (Any?) -> Unit
                val extraRequester = extra as tg2
                val jp = p1 as LazyListScope
                // The item count is read once per invoke, so the scope is told the list size as it
                // stands at this call.
                val size = items.size
                val keys = ListKeyProvider(FunctionDispatcher(3), items, 2)
                val types = ListTypeProvider(items, 1)
                jp.T(
                    size,
                    keys,
                    types,
                    n41(
                        802480018,
                        LazyItemContent(items, seed, onFirst, onSecond, focusRequester, items, extraRequester), true
                    )
                )
            }
            1 -> {
                val selectedIndex = secondHandler as Int?
                val onItemSelected = handler as (Any?) -> Unit
                val selectedState = extra as n45<Any?>
                val jp = p1 as LazyListScope
                val size = items.size
                val keys = ListKeyProvider(DistinctKeySelector(2), items, 29)
                val types = ItemTypeProvider(items, 9)
                jp.T(
                    size,
                    keys,
                    types,
                    n41(
                        2039820996,
                        SelectedRowContent(
                            items,
                            selectedIndex,
                            seed,
                            focusRequester,
                            onItemSelected,
                            selectedState
                        ), true
                    )
                )
            }
            else -> {
                val extraRequester = extra as tg2
                val state = handler as n45<Any?>
                val actionHandler = secondHandler as ip5
                val jp = p1 as LazyListScope
                val size = items.size
                val keys = LookupMapper(items, 7)
                // contentType is left at its default
                jp3.U(
                    jp,
                    size,
                    keys,
                    n41(
                        1823239339,
                        RowItemContent(
                            items, seed, focusRequester, extraRequester,
                            state, actionHandler
                        ), true
                    ),
                    4
                )
            }
        }
    }
}
