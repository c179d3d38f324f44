package unnamed

import com.sysalin.tv.domain.model.CatalogRow

/** Loads a catalog row again from its first page; [kind] 7 is the row screen's reload. No row shown yet gives null. */
class FetchStep(private val kind: Int, private val catalog: CatalogRowHolder2) : suspend () -> CatalogRow? {
    override suspend fun invoke(): CatalogRow? {
        val current = catalog.row.value ?: return null
        return catalog.serverCatalog.loadCatalogPage(current, 0)
    }
}
