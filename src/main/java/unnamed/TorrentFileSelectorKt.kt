package unnamed

import com.sysalin.tv.data.remote.dto.RealDebridTorrentFileDto
import com.sysalin.tv.domain.model.StreamClientResolve

fun RealDebridTorrentFileDto.isVideoFile(): Boolean =
    displayName().lowercase().isVideoName()

/**
 * Picks the video file to play: pattern match first, then an episode key in the name,
 * then the resolve's file index (also one below it, then by id), else the largest video.
 */
fun selectTorrentFile(
    files: List<RealDebridTorrentFileDto>,
    resolve: StreamClientResolve,
    season: Int?,
    episode: Int?,
): RealDebridTorrentFileDto? {
    val videos = files.filter { it.isVideoFile() }
    if (videos.isEmpty()) return null

    // An explicit season or episode overrides the one carried by resolve.
    val targetSeason = season ?: resolve.season
    val targetEpisode = episode ?: resolve.episode
    val episodeKeys = seasonEpisodeKeys(targetSeason, targetEpisode)

    val patterns = buildMatchPatterns(resolve, episodeKeys)
    if (patterns.isNotEmpty()) {
        findBestMatch(videos, patterns) { file: RealDebridTorrentFileDto -> file.displayName() }?.let { return it }
    }

    if (episodeKeys.isNotEmpty()) {
        videos.firstOrNull { file ->
            val name = file.displayName().lowercase()
            episodeKeys.any(name::contains)
        }?.let { return it }
    }

    // fileIdx is tried as a position in the unfiltered files list, then the position before it,
    // then as a video's id.
    resolve.fileIdx?.let { index ->
        files.getOrNull(index)?.takeIf { it.isVideoFile() }?.let { return it }
        if (index > 0) {
            files.getOrNull(index - 1)?.takeIf { it.isVideoFile() }?.let { return it }
        }
        videos.firstOrNull { it.id == index }?.let { return it }
    }

    // Files without a size count as 0 bytes; videos is non-empty here, so maxBy cannot throw.
    return videos.maxBy { it.bytes ?: 0L }
}
