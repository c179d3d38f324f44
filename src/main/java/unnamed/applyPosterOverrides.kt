package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/**
 * The items with their posters taken from this URL pattern, "{id}" standing for the item's IMDb id
 * (else its id). A blank pattern leaves the items as they are.
 */
fun String.applyPosterOverrides(items: List<MetaPreview>): List<MetaPreview> =
    if (isBlank()) items else items.map { it.copy(poster = replace("{id}", it.imdbId ?: it.id)) }
