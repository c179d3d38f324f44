package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A playback report to a media server: position in 100-ns ticks, pause state and the event that caused it. */
@Serializable
data class PlaybackProgressPayload(
    @SerialName("ItemId") val itemId: String,
    @SerialName("MediaSourceId") val mediaSourceId: String?,
    @SerialName("PlaySessionId") val playSessionId: String?,
    @SerialName("PositionTicks") val positionTicks: Long,
    @SerialName("IsPaused") val isPaused: Boolean,
    @SerialName("PlayMethod") val playMethod: String?,
    @SerialName("EventName") val eventName: String?,
)
