package unnamed

import com.sysalin.tv.domain.model.WatchProgress

/**
 * The stream route of a continue-watching card (moved out of AppUtils.kt, which stays out of the
 * build): the card's title at its video, with the flags of the card's action.
 */
fun buildStreamRoute(ib: ContinueWatchingItem, mediaType: Int): String {
    // Bits 2 and 4 of mediaType clear make the matching flags true.
    val z = (mediaType and 2) == 0
    val z1 = (mediaType and 4) == 0
    if (ib is InProgressItem) {
        val a: WatchProgress = ib.progress
        return StreamRoute.createRoute(
            a.videoId,
            a.contentType,
            a.name,
            a.poster,
            a.backdrop,
            a.logo,
            a.season,
            a.episode,
            a.episodeTitle,
            null,
            null,
            a.contentId,
            a.name,
            null,
            z,
            a.contentType.equals("series", true),
            true,
            z1,
            null,
            null,
            524288,
        )
    }
    // The only other card is the next episode up.
    val a: NextUpInfo = (ib as NextUpItem).info
    return StreamRoute.createRoute(
        a.videoId,
        a.contentType,
        a.name,
        a.poster,
        a.backdrop,
        a.logo,
        a.season,
        a.episode,
        a.episodeTitle,
        null,
        null,
        a.contentId,
        a.name,
        null,
        z,
        a.contentType.equals("series", true),
        true,
        z1,
        a.contentLanguage,
        null,
        524288,
    )
}
