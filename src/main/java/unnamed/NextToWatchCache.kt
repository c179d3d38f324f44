/*
 * Memoizes NextToWatch results per profile, progress source, content id and content type in a
 * concurrent map. Both find and store build their key through createKey, so a lookup hits only
 * when its normalized fields match those used when storing.
 */
package unnamed

import com.sysalin.tv.domain.model.NextToWatch
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

class NextToWatchCache {
    val nextToWatchCache = ConcurrentHashMap<NextToWatchKey, NextToWatch>()

    fun find(
        profileId: Int,
        progressSource: String,
        contentId: String,
        contentType: String
    ): NextToWatch? {
        return nextToWatchCache[createKey(profileId, progressSource, contentId, contentType)]
    }

    fun store(
        profileId: Int,
        progressSource: String,
        contentId: String,
        contentType: String,
        nextToWatch: NextToWatch
    ) {
        // Storing under an existing normalized key replaces the earlier value; nothing in this
        // class evicts entries.
        nextToWatchCache[createKey(profileId, progressSource, contentId, contentType)] = nextToWatch
    }

    /**
     * Example: (1, " trakt ", "TT1", "Movie") becomes the key (1, "TRAKT", "tt1", "movie").
     */
    companion object {
        // 메모 key는 대소문자나 공백 차이 때문에
        // 같은 아이템을 다르게 저장하지 않도록 key를 안정적으로 만든다.
        fun createKey(
            profileId: Int,
            progressSource: String,
            contentId: String,
            contentType: String
        ): NextToWatchKey =
            NextToWatchKey(
                profileId,
                progressSource.trim().uppercase(Locale.ROOT),
                contentId.trim().lowercase(Locale.ROOT),
                contentType.trim().lowercase(Locale.ROOT)
            )
    }
}
