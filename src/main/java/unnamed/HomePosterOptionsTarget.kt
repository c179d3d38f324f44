/*
 * Holds a MetaPreview and its addon base URL; equality compares both.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview

data class HomePosterOptionsTarget(
    val item: MetaPreview,
    val addonBaseUrl: String,
)
