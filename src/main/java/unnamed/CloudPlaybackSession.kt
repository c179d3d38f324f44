package unnamed

/** A queue of cloud files played one after another, and the position in it. */
class CloudPlaybackSession(val token: String, private val items: List<CloudPlaybackItem>, private var index: Int) {
    fun queueItems(): List<CloudPlaybackItem> = items

    fun currentItem(): CloudPlaybackItem? = items.getOrNull(index)

    fun currentIndex(): Int = index

    fun videoIdFor(item: CloudPlaybackItem): String = item.videoId
}
