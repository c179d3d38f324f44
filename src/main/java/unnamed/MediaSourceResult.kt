package unnamed

import com.sysalin.tv.domain.model.Subtitle

/** The subtitles and audio tracks prepared with a stream before it starts. */
data class MediaSourceResult(val subtitles: List<Subtitle>, val audioTracks: List<Any>)
