package unnamed

import com.sysalin.tv.domain.model.Stream

/** The streams of one source, under the name its filter chip shows. */
data class AddonGroup(val name: String, val streams: List<Stream>)
