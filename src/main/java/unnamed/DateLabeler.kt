package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate

/** Judges catalog items against a given day by their release date. */
object DateLabeler {
    /** The row without the items that are released after [today]. */
    fun labelRow(row: CatalogRow, today: LocalDate): CatalogRow =
        row.copy(items = row.items.filterNot { isUnreleased(it, today) })

    /** True when the item's release date (its first ten characters, yyyy-MM-dd) lies after [today]. */
    fun isUnreleased(item: MetaPreview, today: LocalDate): Boolean {
        val released = item.released?.take(10) ?: return false
        return runCatching { LocalDate.parse(released) }.getOrNull()?.isAfter(today) ?: false
    }
}
