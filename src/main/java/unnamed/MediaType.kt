package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Kind of a tracked title in the sync and list payloads (MdbListExternalList, SyncPayloadKt, WatchProgressSaver). */
@Serializable
enum class MediaType {
    @SerialName("movie")
    MOVIE,

    @SerialName("show")
    SHOW,

    @SerialName("anime")
    ANIME,
}
