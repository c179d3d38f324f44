package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** A poster card's title, whose landscape or raw poster stands in when the main image fails. */
class PosterItemState(val preview: MetaPreview?)
