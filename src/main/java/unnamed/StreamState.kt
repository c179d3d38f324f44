package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** The title shown in the backdrop and the url of the video or image that plays behind it. */
data class StreamState(val preview: MetaPreview?, val url: String?)
