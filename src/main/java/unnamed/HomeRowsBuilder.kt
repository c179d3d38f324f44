/*
 * Assembles home screen data from catalog rows. It resolves rowKeys to rows with title overrides
 * and optional dates, then gathers the rows eligible for hero picking. It runs balanceRows three
 * times and chooses one hero list through a fallback chain, then trims long rows for non-modern
 * layouts. Trimmed copies are cached in repository.pendingCatalogRequests, which is read and
 * written only inside synchronized blocks on repository.lock.
 */
package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.legacyKey
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the home rows and the hero items from the catalog rows; rows with more than 24 items
 * are trimmed and cached unless the layout is modern.
 */
class HomeRowsBuilder(
    private val rowKeys: List<String>,
    private val withDates: Boolean,
    private val repository: HomeCatalogViewModel,
    private val orderedKeys: List<String>,
    private val rowsByKey: Map<String, CatalogRow>,
    private val titleOverrides: Map<String, String>,
    private val layout: HomeLayout,
) : suspend (CoroutineScope) -> HomeRowsResult {

    companion object {
        /**
         * Picks up to 7 items spread evenly over the rows, taking the ids of [preferredIds] first
         * and skipping ids that an earlier row already gave.
         */
        @JvmStatic
        fun balanceRows(rows: List<CatalogRow>, predicate: (MetaPreview) -> Boolean, preferredIds: List<String>): ArrayList<MetaPreview> {
            // Seven slots are split over the rows, and the first remainder rows get one extra.
            // Three rows give base 2 and remainder 1, so the quotas are 3, 2, 2. Ten rows give
            // quota 1 to the first 7 and 0 to the rest. An empty list counts as one row, so the
            // loop never runs and the result is empty.
            val slots = 7
            val rowCount = rows.size.coerceAtLeast(1)
            val base = slots / rowCount
            val remainder = slots % rowCount
            val pickedIds = LinkedHashSet<String>()
            val res = ArrayList<MetaPreview>()

            rows.forEachIndexed { index, row ->
                val quota = (if (index < remainder) 1 else 0) + base

                // Ids of preferredIds that occur in this row, kept in preferredIds order.
                val preferredInRow = ArrayList<String>()
                for (id in preferredIds) {
                    if (row.items.any { it.id == id }) {
                        preferredInRow.add(id)
                    }
                }

                val matching = ArrayList<MetaPreview>()
                for (item in row.items) {
                    if (predicate(item)) {
                        matching.add(item)
                    }
                }

                // Items are keyed by id. When two matching items share an id, the later one is
                // kept at the position of the first.
                val capacity = CollectionsUtils.mapCapacity(matching, 16)
                val byId = LinkedHashMap<String, MetaPreview>(capacity)
                for (candidate in matching) {
                    byId[candidate.id] = candidate
                }

                // Preferred items come first, in preferredIds order, but only those that also pass
                // the predicate.
                val inCatalog = ArrayList<MetaPreview>()
                for (id in preferredInRow) {
                    val preferred = byId[id]
                    if (preferred != null) {
                        inCatalog.add(preferred)
                    }
                }

                // Every other item that passed the predicate is sorted with a comparator built on
                // the row and appended after the preferred items.
                val rated = ArrayList<MetaPreview>()
                for (rest in byId.values) {
                    if (!preferredInRow.contains(rest.id)) {
                        rated.add(rest)
                    }
                }

                val rowComparator = RowPreviewComparator(row, 0)
                val filteredRow = inCatalog + rated.sortedWith(RowPreviewComparator(rowComparator, 1))

                val uniqueRow = ArrayList<MetaPreview>()
                for (candidate in filteredRow) {
                    // pickedIds is shared across rows and takes only the ids picked within this
                    // row's quota, so a later row can still pick ids this row passed over.
                    if (uniqueRow.size < quota && pickedIds.add(candidate.id)) {
                        uniqueRow.add(candidate)
                    }
                }

                val itemsToAdd = uniqueRow.take(quota)
                res.addAll(itemsToAdd)
            }

            return res
        }
    }

    override suspend fun invoke(scope: CoroutineScope): HomeRowsResult {
        val rows = ArrayList<CatalogRow>()
        // Keys with no row in rowsByKey are skipped. A non-blank title override replaces only the
        // row's fifth property.
        for (key in rowKeys) {
            var row = rowsByKey[key]
            if (row != null) {
                val value = titleOverrides[key]
                if (value != null && !value.isBlank()) {
                    // copy of the row with the override as its fifth property
                    row = CatalogRow(
                        row.component1(), row.component2(), row.component3(), row.component4(), value,
                        row.component6(), row.component7(), row.component8(), row.component9(), row.component10(),
                        row.component11(), row.component12(), row.component13(), row.component14(), row.component15(),
                        row.component16(),
                    )
                }
            }

            if (row != null) {
                rows.add(row)
            }
        }

        var allRowsRaw: List<CatalogRow> = rows
        // With withDates, each row goes through DatedRows.applyDate with today's date. Every other
        // row list built below from rowsByKey gets the same treatment.
        if (withDates) {
            val now = LocalDate.now()
            allRowsRaw = allRowsRaw.map { DatedRows.applyDate(it, now) }
        }

        val set = rowKeys.toSet()

        // Under HomeFilterMode.ALL every ordered key is eligible for hero picking. Otherwise only
        // ordered keys that have a row are eligible.
        val allRows: Set<String> = if (repository.homeTab == HomeFilterMode.ALL) {
            orderedKeys.toSet()
        } else {
            orderedKeys.filter { rowsByKey.containsKey(it) }.toSet()
        }

        // Hero rows are the resolved rows whose legacyKey is eligible, in rowKeys order. They are
        // followed by the rows of eligible keys outside rowKeys, in orderedKeys order. Keys
        // without a row are dropped.
        val res3: List<CatalogRow> = if (allRows.isNotEmpty()) {
            val linked = allRowsRaw.filter { allRows.contains(legacyKey(it)) }

            val excluded = allRows.filter { !set.contains(it) }

            var mappedRows: List<CatalogRow> = excluded.mapNotNull { rowsByKey[it] }

            if (withDates) {
                val now2 = LocalDate.now()
                mappedRows = mappedRows.map { DatedRows.applyDate(it, now2) }
            }
            linked + mappedRows
        } else {
            emptyList()
        }

        val ca = repository.continueWatchingEntries

        // Both passes take the continue-watching entries as preferred ids, so those items lead
        // within each row's quota.
        val inOrderAll = balanceRows(res3, PredicateFunction(28), ca)

        val inOrderMovies = balanceRows(res3, PredicateFunction(29), ca)

        // without any rows from the configured keys, fall back to the rows outside them
        val fallbackRows: List<CatalogRow> = if (allRowsRaw.isNotEmpty()) {
            allRowsRaw
        } else {
            var unordered: List<CatalogRow> = rowsByKey.keys.filter { !set.contains(it) }.mapNotNull { rowsByKey[it] }
            if (withDates) {
                val now3 = LocalDate.now()
                unordered = unordered.map { DatedRows.applyDate(it, now3) }
            }
            unordered
        }

        // This pass runs on fallbackRows rather than the hero rows. Its result is used only as the
        // last choice below.
        val allProcessed = balanceRows(fallbackRows, ItemRankFunction(0), ca)

        var allRowsProcessed: List<MetaPreview> = inOrderAll
        // Heroes fall back from the first pass to the second. If both are empty and eligible keys
        // exist, the heroes stay empty. allProcessed is taken only when no key is eligible.
        if (inOrderAll.isEmpty()) {
            allRowsProcessed = if (inOrderMovies.isNotEmpty()) {
                inOrderMovies
            } else if (allRows.isNotEmpty()) {
                emptyList()
            } else if (allProcessed.isNotEmpty()) {
                allProcessed
            } else {
                emptyList()
            }
        }

        val modifiedRows = ArrayList<CatalogRow>(allRowsRaw.size)

        for (baseRow in allRowsRaw) {
            var finalRow = baseRow

            val isModern = layout == HomeLayout.MODERN

            // Rows over 24 items are trimmed unless the layout is MODERN. For example, a row of 30
            // items becomes a copy holding its first 24.
            if (finalRow.items.size > 24 && !isModern) {
                val legacyKey = legacyKey(finalRow)
                val cache = synchronized(repository.lock) {
                    repository.pendingCatalogRequests[legacyKey]
                }

                // The cached copy is reused only when its source is the very same row instance. A
                // new row object for the same key builds and stores a fresh trimmed copy.
                if (cache != null && cache.sourceRow === finalRow) {
                    finalRow = cache.trimmedRow
                } else {
                    // copy of the row with the first 24 items and the tenth property set
                    val modifiedRow2 = CatalogRow(
                        finalRow.component1(), finalRow.component2(), finalRow.component3(), finalRow.component4(), finalRow.component5(),
                        finalRow.component6(), finalRow.component7(), finalRow.items.take(24), finalRow.component9(), true,
                        finalRow.component11(), finalRow.component12(), finalRow.component13(), finalRow.component14(), finalRow.component15(),
                        finalRow.component16(),
                    )

                    val newEntry = RowCacheEntry(finalRow, modifiedRow2)

                    synchronized(repository.lock) {
                        repository.pendingCatalogRequests[legacyKey] = newEntry
                        finalRow = modifiedRow2
                    }
                }
            } else {
                // Rows left untrimmed remove any cached copy stored under their key.
                val legacyKey = legacyKey(finalRow)
                synchronized(repository.lock) {
                    repository.pendingCatalogRequests.remove(legacyKey)
                }
            }
            modifiedRows.add(finalRow)
        }
        // The result holds the trimmed rows, the hero items, an empty list and the untrimmed rows,
        // in that order.
        return HomeRowsResult(modifiedRows, allRowsProcessed, emptyList(), allRowsRaw)
    }
}
