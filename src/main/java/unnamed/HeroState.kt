package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** The titles of the modern home's hero carousel. */
data class HeroCarousel(val items: List<MetaPreview> = emptyList())

/** The home screen's hero area: the carousel and the title in focus there. */
data class HeroState(val carousel: HeroCarousel = HeroCarousel(), val focusedItem: MetaPreview? = null)
