package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** A home section that shows a collection of titles under its name. */
data class CollectionSection(val key: String, val title: String, val items: List<MetaPreview>)
