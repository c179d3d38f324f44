/*
 * Collects addon results for one catalog row and writes them into the owner's shared catalogState.
 * With kind 0 a result replaces the row's content or records its error; any other kind merges a
 * further page into the row already held. Each change runs inside catalogState.update, which
 * copies the row list, rewrites the slot at rowIndex and sets the new state. After a success, and
 * after a kind 0 error, owner.onRowsChanged and then owner.afterRowsChanged are called.
 */
package unnamed

import com.sysalin.tv.domain.model.mergeCatalogPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CatalogCollector(
    val owner: CatalogRepository,
    val rowIndex: Int,
    val kind: Int
) : FlowCollector<AddonResult> {
    override suspend fun emit(value: AddonResult) {
        when (kind) {
                    // Replaces the row with the first loaded page, or records the load error
                    0 -> when (value) {
                        is AddonResult.Success -> {
                            owner.catalogState.update { current ->
                                val rows = current.rows.toMutableList()
                                // If the row list has shrunk below rowIndex before this result
                                // arrives, the result is dropped. The state is still copied and
                                // both callbacks still run.
                                if (rowIndex < rows.size) {
                                    val filtered = UrlResolver.filterUnreleasedItems(value.catalogRow, current.hideUnreleased, false)
                                    // Setting error to null clears any earlier load error left on
                                    // this row.
                                    rows[rowIndex] = rows[rowIndex].copy(row = filtered, error = null)
                                }
                                current.copy(rows = rows)
                            }
                            owner.onRowsChanged()
                            owner.afterRowsChanged()
                        }
                        is AddonResult.ConnectingState -> {
                            owner.catalogState.update { current ->
                                val rows = current.rows.toMutableList()
                                if (rowIndex < rows.size) {
                                    rows[rowIndex] = rows[rowIndex].copy(error = value.info)
                                }
                                current.copy(rows = rows)
                            }
                            owner.onRowsChanged()
                            owner.afterRowsChanged()
                        }
                        AddonResult.IdleState -> {}
                    }

                    // Merges a further page into the existing row, dropping unreleased items when they are hidden
                    else -> when (value) {
                        is AddonResult.Success -> {
                            owner.catalogState.update { current ->
                                val existingRow = current.rows.getOrNull(rowIndex)?.row ?: return@update current
                                val filteredItems = if (current.hideUnreleased) {
                                    // Release checks compare against the local date, which is read
                                    // once per page.
                                    val today = java.time.LocalDate.now()
                                    value.catalogRow.items.filterNot { DateLabeler.isUnreleased(it, today) }
                                } else {
                                    value.catalogRow.items
                                }
                                // The existing row, the incoming page and the filtered items are
                                // all passed to mergeCatalogPage.
                                val merged = mergeCatalogPage(existingRow, value.catalogRow, filteredItems)
                                val rows = current.rows.toMutableList()
                                // Clearing isLoading ends the page load, whatever the merge
                                // returned.
                                rows[rowIndex] = rows[rowIndex].copy(row = merged.copy(isLoading = false))
                                current.copy(rows = rows)
                            }
                            owner.onRowsChanged()
                            owner.afterRowsChanged()
                        }
                        is AddonResult.ConnectingState -> owner.catalogState.update { current ->
                            val existingRow = current.rows.getOrNull(rowIndex)?.row ?: return@update current
                            val rows = current.rows.toMutableList()
                            rows[rowIndex] = rows[rowIndex].copy(row = existingRow.copy(isLoading = false))
                            current.copy(rows = rows)
                        }
                        AddonResult.IdleState -> {}
                    }

                }
    }
}
