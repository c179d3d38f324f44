package unnamed

import com.sysalin.tv.data.remote.dto.MetaTrailerDto
import com.sysalin.tv.data.remote.dto.TrailerStreamDto
import com.sysalin.tv.domain.model.MetaTrailer

/**
 * An item's trailers: the listed ones (blank fields as null, the source standing in for a missing
 * YouTube id), then the trailer streams whose YouTube id is not listed yet.
 */
fun mergeTrailers(trailers: List<MetaTrailerDto>?, streams: List<TrailerStreamDto>?): List<MetaTrailer> {
    val mapped = trailers.orEmpty().map { dto ->
        MetaTrailer(
            dto.source?.takeIf { it.isNotBlank() },
            dto.type?.takeIf { it.isNotBlank() },
            dto.name?.takeIf { it.isNotBlank() },
            (dto.ytId?.takeIf { it.isNotBlank() } ?: dto.source)?.takeIf { it.isNotBlank() },
            dto.lang?.takeIf { it.isNotBlank() },
        )
    }
    val knownIds = mapped.mapNotNull { it.ytId }.toSet()
    val extra = streams.orEmpty().mapNotNull { dto ->
        dto.ytId?.takeIf { it.isNotBlank() && it !in knownIds }?.let { MetaTrailer(ytId = it) }
    }
    return mapped + extra
}
