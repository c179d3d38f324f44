/*
 * Wraps a `Collection` as a row item.
 */
package unnamed

import com.sysalin.tv.domain.model.Collection

data class CollectionRow(val collection: Collection) : RowItem()
