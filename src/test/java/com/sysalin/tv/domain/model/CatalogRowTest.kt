/*
 * Unit tests of the catalog row helpers: merging a loaded page into the held row, working out the
 * next skip, and the stable keys for rows and items.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CatalogRowTest {

    private fun item(id: String) = MetaPreview(id = id, type = ContentType.MOVIE, apiType = "movie", name = id)

    /**
     * Every row starts as loading with hasMore true, so each test can see whether a merge turns
     * them off.
     */
    private fun row(vararg ids: String, hasMore: Boolean = true, nextSkip: Int = 0) = CatalogRow(
        addonId = "addon", addonName = "Addon", addonBaseUrl = "https://addon.test", catalogId = "top",
        catalogName = "Top", type = ContentType.MOVIE, rawType = "movie", items = ids.map(::item),
        isLoading = true, hasMore = hasMore, supportsSkip = true, skipStep = 2, nextSkip = nextSkip,
    )

    @Test
    fun mergeAppendsOnlyNewItemsAndTakesThePagesPaging() {
        // The page repeats b, so only c is appended; hasMore, isLoading and nextSkip 4 are taken
        // from the page.
        val merged = mergeCatalogPage(row("a", "b", nextSkip = 2), row("b", "c", nextSkip = 4).copy(isLoading = false))
        assertEquals(listOf("a", "b", "c"), merged.items.map { it.id })
        assertTrue(merged.hasMore)
        assertFalse(merged.isLoading)
        assertEquals(4, merged.nextCatalogSkip())
    }

    @Test
    fun pageWithNothingNewEndsPagingButFilteredPageDoesNot() {
        assertFalse(row("a", "b").mergeCatalogPage(row("a", "b")).hasMore)
        // A page whose new items are all filtered out still has more to give.
        val merged = mergeCatalogPage(row("a"), row("b"), pageItems = emptyList())
        // With pageItems empty, nothing from the page row is appended, even though that row holds
        // b.
        assertEquals(listOf("a"), merged.items.map { it.id })
        assertTrue(merged.hasMore)
    }

    @Test
    fun nextSkipFallsBackToTheItemsHeld() {
        // nextSkip is 0 here, so the result falls back to the count of the three items held.
        assertEquals(3, nextCatalogSkip(row("a", "b", "c")))
    }

    @Test
    fun keysIgnoreTypeCaseAndRepeatedItemsGetUniqueKeys() {
        // Neither padding nor case in the raw type changes the key or the type match.
        assertEquals(row().stableKey(), row().copy(rawType = " Movie ").stableKey())
        assertTrue(catalogTypesMatch("Series", "series "))
        assertEquals("addon_movie_top", legacyKey(row()))
        // The repeated a gets its own key, while the first a keeps the same key that a single-item
        // lookup gives.
        val keys = row("a", "b", "a").stableItemKeys()
        assertEquals(3, keys.toSet().size)
        assertEquals(keys[0], row().stableItemKey(item("a")))
    }
}
