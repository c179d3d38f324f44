package unnamed

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.nextCatalogSkip

/** Loads the page of [row] that follows what it holds; [kind] 11 is the row screen's next page. */
class YieldStep(private val kind: Int, private val catalog: CatalogRowHolder2, private val row: CatalogRow) : suspend () -> CatalogRow? {
    override suspend fun invoke(): CatalogRow? = catalog.serverCatalog.loadCatalogPage(row, row.nextCatalogSkip())
}
