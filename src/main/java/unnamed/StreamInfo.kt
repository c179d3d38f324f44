/*
 * Declares two data holders. StreamInfoData records addon, file, video, audio, subtitle and player
 * details. StreamInfo is a serializable stream description whose media key uses the JSON name
 * media_key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and has no default, so each caller must pass all of them and use null
 * for unknown values.
 */
data class StreamInfoData(
    val addonName: String?,
    val addonLogo: String?,
    val streamName: String?,
    val streamDescription: String?,
    val filename: String?,
    val fileSize: Long?,
    val videoCodec: String?,
    val videoWidth: Int?,
    val videoHeight: Int?,
    val videoFrameRate: Float?,
    val videoBitrate: Int?,
    val fileBitrate: Int?,
    val audioCodec: String?,
    val audioChannels: String?,
    val audioSampleRate: Int?,
    val audioLanguage: String?,
    val subtitleName: String?,
    val subtitleCodec: String?,
    val subtitleLanguage: String?,
    val subtitleSource: String?,
    val playerEngine: String?,
    val serverPlayback: String?
)

/** The stream a watch party's host plays, shared so members can open the same one. */
@Serializable
data class StreamInfo(
    @SerialName("media_key") val mediaKey: String?,
    val url: String,
    val description: String? = null,
    val headers: Map<String, String>? = null,
    val title: String? = null,
    val name: String? = null,
)
