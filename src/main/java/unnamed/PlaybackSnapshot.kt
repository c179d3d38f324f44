/*
 * A serializable playback state: revision, sender, pause flag, position, rate, send time, group
 * and buffering. Several JSON keys are snake_case, and three getters expose fields under other
 * names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaybackSnapshot(
    val revision: Long = 0L,
    @SerialName("sender_id") val senderId: String? = null,
    val paused: Boolean = true,
    @SerialName("position_ms") val positionMs: Long = 0L,
    val rate: Float = 1f,
    @SerialName("sent_at_ms") val sentAtMs: Long = 0L,
    val group: String? = null,
    val buffering: Boolean = false,
) {
    val isPaused: Boolean get() = paused
    val speed: Float get() = rate
    val updatedAtMs: Long get() = sentAtMs
}
