package unnamed

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor

/** One catalog of one addon, as the home screen queues it for loading. */
data class CatalogRequest(val addon: Addon, val descriptor: CatalogDescriptor)
