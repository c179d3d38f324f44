/*
 * One callable object with three behaviours, chosen by the constructor used and stored in variant.
 * invoke casts the shared fields back to the types that constructor took, so each field's meaning
 * depends on variant. Variant 0 writes url, sort_order, enabled and an optional name into an f33
 * builder through ix0 helpers. Variants 1 and 2 register items.size entries on a LazyListScope
 * through scope.V, each with a key selector, a content type and CatalogItemContent wrapped by hx0.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope

class ListItemsBuilder : Function1<Any?, Any?> {
    @JvmField
    val variant: Int
    /**
     * Holds a String url for variant 0 and a List of items for variants 1 and 2.
     */
    @JvmField
    val catalogItems: Any?
    @JvmField
    val topIndexOffset: Int
    /**
     * Holds a Map of enabled flags for variant 0, a Function0 for variant 1 and a w62 for variant
     * 2.
     */
    @JvmField
    val onFocus: Any?
    @JvmField
    val boxedSize: Any?
    @JvmField
    val selectedCatalogUrl: Any?

    constructor(
        catalogItems: String,
        topIndexOffset: Int,
        onFocus: Map<*, *>,
        boxedSize: String,
        selectedCatalogUrl: Map<*, *>,
    ) {
        variant = 0
        this.catalogItems = catalogItems
        this.topIndexOffset = topIndexOffset
        this.onFocus = onFocus
        this.boxedSize = boxedSize
        this.selectedCatalogUrl = selectedCatalogUrl
    }

    constructor(
        catalogItems: List<*>,
        topIndexOffset: Int,
        boxedSize: Function1<*, *>,
        onFocus: Function0<*>,
        selectedCatalogUrl: w62,
    ) {
        variant = 1
        this.catalogItems = catalogItems
        this.topIndexOffset = topIndexOffset
        this.boxedSize = boxedSize
        this.onFocus = onFocus
        this.selectedCatalogUrl = selectedCatalogUrl
    }

    constructor(
        catalogItems: List<*>,
        boxedSize: Any?,
        topIndexOffset: Int,
        onFocus: w62,
        selectedCatalogUrl: Function1<*, *>,
    ) {
        variant = 2
        this.catalogItems = catalogItems
        this.boxedSize = boxedSize
        this.topIndexOffset = topIndexOffset
        this.onFocus = onFocus
        this.selectedCatalogUrl = selectedCatalogUrl
    }

    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            0 -> {
                val url = catalogItems as String
                val enabledByKey = onFocus as Map<*, *>
                val key = boxedSize as String
                val namesByKey = selectedCatalogUrl as Map<*, *>
                val builder = arg as f33
                ix0.B("url", url, builder)
                ix0.A(builder, "sort_order", topIndexOffset)
                // A missing key and a null value both count as enabled, so a map without the key
                // writes enabled = true.
                val enabled = enabledByKey[key] as Boolean?
                ix0.C(builder, "enabled", enabled ?: true)
                // A name stored under the key wins over one stored under the url.
                var name = namesByKey[key] as String?
                if (name == null) {
                    name = namesByKey[url] as String?
                }
                // Blank names are left out, so a name made only of spaces writes no name entry at
                // all.
                if (name != null && !name.isBlank()) {
                    ix0.B("name", name, builder)
                }
                Unit
            }
            1 -> {
                val items = catalogItems as List<*>
                val onSelect = boxedSize as Function1<*, *>
                val onFocused = onFocus as Function0<*>
                val focusRequester = selectedCatalogUrl as w62
                val scope = arg as LazyListScope
                // Variant 1 passes 8 and 7 to the key helpers and uses ItemContentType. Variant 2
                // below passes 28 and 29 and uses ColumnItemContentType.
                val keySelector = ItemKeySelector(8)
                val size = items.size
                val itemKey = IndexedItemKey(keySelector, items, 7)
                val contentType = ItemContentType(items, 12)
                val content = CatalogItemContent(items, topIndexOffset, onSelect, onFocused, focusRequester)
                scope.V(size, itemKey, contentType, hx0(2039820996, content, true))
                Unit
            }
            else -> {
                val items = catalogItems as List<*>
                val focusRequester = onFocus as w62
                val onChange = selectedCatalogUrl as Function1<*, *>
                val scope = arg as LazyListScope
                val keySelector = ItemKeySelector(28)
                val size = items.size
                val itemKey = IndexedItemKey(keySelector, items, 29)
                val contentType = ColumnItemContentType(items, 1)
                // Here boxedSize is passed to CatalogItemContent in the place where variant 1
                // passes its onSelect function, and the w62 comes from onFocus.
                val content = CatalogItemContent(items, boxedSize, topIndexOffset, focusRequester, onChange)
                scope.V(size, itemKey, contentType, hx0(2039820996, content, true))
                Unit
            }
        }
    }
}
