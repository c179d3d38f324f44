package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** The item overlay's state: the title whose options show, or null while hidden. */
data class mn6(@JvmField val a: MetaPreview? = null)
