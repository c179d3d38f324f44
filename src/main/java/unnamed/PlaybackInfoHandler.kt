package unnamed

/**
 * arity selects the branch in invoke. The three prefer flags are forwarded unchanged into the
 * route in both branches.
 */
class PlaybackInfoHandler(
    val navigator: NavigationController,
    val preferLocal: Boolean,
    val preferCached: Boolean,
    val preferHttps: Boolean,
    val arity: Int,
) : (StreamRecord) -> Unit {

    override fun invoke(playbackInfo: StreamRecord) {
        when (arity) {
            0 -> {
                // The url wins whenever it is non-null. The torrent fallback is tried only when
                // the url is null.
                val streamUrl = playbackInfo.url
                    ?: (if (playbackInfo.isTorrent) StringFormatter.concat("torrent://", playbackInfo.infoHash) else null)
                // A record with no url that is not a torrent builds no route, so nothing is
                // navigated and no error is raised.
                if (streamUrl != null) {
                    // The parameters are positional, so inserting or moving one shifts every later
                    // value into the wrong slot. The literal false is the one argument that
                    // differs from the other branch. The trailing null, -1073741824 and 0 are
                    // passed through as they stand.
                    val route = buildPlaybackInfo(
                        streamUrl,
                        playbackInfo.title,
                        playbackInfo.streamName,
                        playbackInfo.streamDescription,
                        playbackInfo.headers,
                        playbackInfo.contentId,
                        playbackInfo.contentType,
                        playbackInfo.contentName,
                        playbackInfo.posterUrl,
                        playbackInfo.backdropUrl,
                        playbackInfo.logoUrl,
                        playbackInfo.videoId,
                        playbackInfo.seasonNumber,
                        playbackInfo.episodeNumber,
                        playbackInfo.episodeTitle,
                        playbackInfo.bingeGroup,
                        false,
                        preferLocal,
                        preferCached,
                        playbackInfo.audioLanguage,
                        playbackInfo.audioTrackName,
                        playbackInfo.startPosition,
                        preferHttps,
                        playbackInfo.subtitleLanguage,
                        playbackInfo.subtitleName,
                        playbackInfo.addonName,
                        playbackInfo.infoHash,
                        playbackInfo.streamIndex,
                        playbackInfo.alternateStreams,
                        playbackInfo.filename,
                        null,
                        playbackInfo.fileIndex,
                        playbackInfo.year,
                        playbackInfo.providerId,
                        -1073741824,
                        0,
                    )
                    // Arity 0 navigates through ArgumentsNavigator.navigate with null and 6 rather
                    // than calling navigator.navigate directly.
                    ArgumentsNavigator.navigate(navigator, route, null, 6)
                }
            }
            else -> {
                // This is the same URL resolution as the arity-0 branch, so the two must be kept
                // in step if the fallback changes.
                val streamUrl = playbackInfo.url
                    ?: (if (playbackInfo.isTorrent) StringFormatter.concat("torrent://", playbackInfo.infoHash) else null)
                if (streamUrl != null) {
                    // The argument list is identical to the arity-0 call except for the
                    // seventeenth value, which is true here instead of false.
                    val route = buildPlaybackInfo(
                        streamUrl,
                        playbackInfo.title,
                        playbackInfo.streamName,
                        playbackInfo.streamDescription,
                        playbackInfo.headers,
                        playbackInfo.contentId,
                        playbackInfo.contentType,
                        playbackInfo.contentName,
                        playbackInfo.posterUrl,
                        playbackInfo.backdropUrl,
                        playbackInfo.logoUrl,
                        playbackInfo.videoId,
                        playbackInfo.seasonNumber,
                        playbackInfo.episodeNumber,
                        playbackInfo.episodeTitle,
                        playbackInfo.bingeGroup,
                        true,
                        preferLocal,
                        preferCached,
                        playbackInfo.audioLanguage,
                        playbackInfo.audioTrackName,
                        playbackInfo.startPosition,
                        preferHttps,
                        playbackInfo.subtitleLanguage,
                        playbackInfo.subtitleName,
                        playbackInfo.addonName,
                        playbackInfo.infoHash,
                        playbackInfo.streamIndex,
                        playbackInfo.alternateStreams,
                        playbackInfo.filename,
                        null,
                        playbackInfo.fileIndex,
                        playbackInfo.year,
                        playbackInfo.providerId,
                        -1073741824,
                        0,
                    )
                    // This branch calls navigate on the navigator itself and passes a
                    // NavigationLambda built with 28 as the second argument.
                    navigator.navigate(route, NavigationLambda(28))
                }
            }
        }
    }
}
