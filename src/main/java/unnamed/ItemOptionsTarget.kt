package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** The title whose options dialog is open on the home screen, with the addon it came from. */
data class ItemOptionsTarget(val item: MetaPreview, val addonBaseUrl: String?)
