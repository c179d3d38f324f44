package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** Holds the items of a row, as [RemoveItemAction] looks an item up in them. */
interface ItemKindFirst {
    val items: List<MetaPreview>
}
