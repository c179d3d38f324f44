package com.sysalin.tv.domain.model

data class CatalogRow(
    val addonId: String,
    val addonName: String,
    val addonBaseUrl: String,
    val catalogId: String,
    val catalogName: String,
    val type: ContentType,
    val rawType: String,
    val items: List<MetaPreview>,
    val isLoading: Boolean = false,
    val hasMore: Boolean = false,
    val currentPage: Int = 0,
    val supportsSkip: Boolean = false,
    val skipStep: Int = 0,
    val nextSkip: Int = 0,
    val extra: Map<String, String> = emptyMap(),
    val isFromCollection: Boolean = false,
) {
    /** The type as requests name it: the addon's own, else the known type's. */
    val apiType: String get() = rawType.ifBlank { type.toApiString() }

    val extraArgs: Map<String, String> get() = extra

    /** The row's identity: its stable key. */
    val id: String get() = stableKey()

    /** A row is loaded page by page: while it loads, that is a further page. */
    val isLoadingMore: Boolean get() = isLoading
}

/** The key of one catalog of one addon: addon id and url, the type key and the catalog id. */
fun catalogRowStableKey(addonId: String, addonBaseUrl: String, type: String, catalogId: String): String =
    "${addonId}_${addonBaseUrl}_${catalogTypeKey(type)}_$catalogId"

/** The key that rows had before the addon url was part of it. */
fun catalogRowLegacyKey(addonId: String, type: String, catalogId: String): String =
    "${addonId}_${type}_$catalogId"

/** In the stored catalog [order] by each one's [key]; those not yet ordered follow in their own order. */
fun <T> List<T>.sortedByCatalogOrder(order: List<String>, key: (T) -> String): List<T> =
    sortedBy { order.indexOf(key(it)).let { index -> if (index < 0) Int.MAX_VALUE else index } }

/** Catalog types compare without case and surrounding blanks. */
fun catalogTypeKey(type: String): String = type.trim().lowercase()

fun catalogTypesMatch(first: String, second: String): Boolean = catalogTypeKey(first) == catalogTypeKey(second)

fun CatalogRow.stableKey(): String = catalogRowStableKey(addonId, addonBaseUrl, apiType, catalogId)

fun legacyKey(row: CatalogRow): String = catalogRowLegacyKey(row.addonId, row.apiType, row.catalogId)

fun CatalogRow.stableItemKey(item: MetaPreview): String = "${catalogTypeKey(item.apiType)}:${item.id}"

/** One key per item, in order; an item that repeats gets "#n" after its key, so every key is unique. */
fun CatalogRow.stableItemKeys(): List<String> {
    val seen = HashMap<String, Int>()
    return items.map { item ->
        val key = stableItemKey(item)
        val count = seen[key] ?: 0
        seen[key] = count + 1
        if (count == 0) key else "$key#$count"
    }
}

/** The skip of the next page: where the last page ended, or the items held when that is unknown. */
fun CatalogRow.nextCatalogSkip(): Int = if (nextSkip > 0) nextSkip else items.size

@JvmName("nextCatalogSkipOf")
fun nextCatalogSkip(row: CatalogRow): Int = row.nextCatalogSkip()

/**
 * Appends a further page to [existing]: [pageItems] (the page's items, by default all of them) that the
 * row does not hold yet are added after its items. Paging state comes from the page; a page that adds
 * nothing new ends the paging.
 */
fun mergeCatalogPage(existing: CatalogRow, page: CatalogRow, pageItems: List<MetaPreview> = page.items): CatalogRow {
    val known = existing.items.mapTo(HashSet()) { existing.stableItemKey(it) }
    val pageHasNew = page.items.any { existing.stableItemKey(it) !in known }
    val added = pageItems.filter { known.add(existing.stableItemKey(it)) }
    return existing.copy(
        items = existing.items + added,
        isLoading = page.isLoading,
        hasMore = page.hasMore && pageHasNew,
        currentPage = page.currentPage,
        nextSkip = maxOf(page.nextSkip, existing.nextSkip),
    )
}

fun CatalogRow.mergeCatalogPage(page: CatalogRow): CatalogRow = mergeCatalogPage(this, page)
