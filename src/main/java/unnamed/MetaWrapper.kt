package unnamed

import com.sysalin.tv.domain.model.Meta

/** A loaded meta and the item still waiting to be shown from it, if any. */
data class MetaWrapper(val meta: Meta?, val pendingItem: Any?)
