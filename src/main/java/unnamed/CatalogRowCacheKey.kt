/*
 * Pairs a catalog row and the display settings and locale it was mapped with, plus the resulting
 * mapped row, compared by value.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow

data class ModernCatalogRowBuildCacheEntry(
    @JvmField
    val source: CatalogRow,
    @JvmField
    val useLandscapePosters: Boolean,
    @JvmField
    val showCatalogTypeSuffix: Boolean,
    @JvmField
    val showImdbRatings: Boolean,
    @JvmField
    val localeTag: String,
    @JvmField
    val mappedRow: MappedCatalogRow
)
