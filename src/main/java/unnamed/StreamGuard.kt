package unnamed

/** Whether a continue-watching card has somewhere to get streams from before its stream page opens. */
object StreamGuard {
    fun isPlayable(availability: PlaybackAvailability, item: ContinueWatchingItem): Boolean = when (item) {
        is InProgressItem -> availability.isAvailable(item.progress.contentType, item.progress.videoId, item.progress.contentId, null)
        is NextUpItem -> availability.isAvailable(item.info.contentType, item.info.videoId, item.info.contentId, null)
    }
}
