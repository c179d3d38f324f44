package unnamed

import com.sysalin.tv.domain.model.CatalogRow

/** A carousel on screen: its row id and the catalog row whose items it shows. */
data class CarouselRow(val id: String, val content: CatalogRow)
