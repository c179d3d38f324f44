package unnamed

import com.sysalin.tv.domain.model.Meta

/** A fetched meta and the time (epoch ms) after which it must be fetched again. */
data class CachedMeta(val value: Meta, val expiresAtMillis: Long)
