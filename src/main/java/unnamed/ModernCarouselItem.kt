/*
 * Immutable carousel entry holding a key, display texts, an optional image, a hero preview, state
 * and optional metadata.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview

data class ModernCarouselItem(
    val key: String,
    val title: String,
    val subtitle: String?,
    val imageUrl: String?,
    val heroPreview: HeroPreview,
    val payload: ContentState,
    val metaPreview: MetaPreview?
)
