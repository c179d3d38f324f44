package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** Related titles with the time they were loaded. */
data class CachedRelatedTitles(val items: List<MetaPreview>, val timestamp: Long)
