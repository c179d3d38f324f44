/*
 * Decides whether passthrough audio formats should be hidden from the wrapped sink. When a
 * passthrough format meets tunneling or a playback speed other than 1, `offloadSwitched` is set.
 * While that flag, tunneling or a non-1 speed holds, both format-support queries report the format
 * unsupported. `configure` and `setPlaybackParameters` update the shared volatile state. When the
 * computed state flips, the stored listener gets `onAudioCapabilitiesChanged`, so `setListener`
 * must have been called before speed changes for anyone to be told.
 */
package unnamed

import androidx.annotation.OptIn
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.audio.AudioOffloadSupport
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.ForwardingAudioSink

/**
 * Forwards all calls to [sink] but can report passthrough formats (AC-3, E-AC-3, AC-4,
 * TrueHD, DTS) as unsupported.
 */
@OptIn(UnstableApi::class)
class PassthroughAudioSink(
    sink: DefaultAudioSink,
    private val offloadEnabled: Boolean,
    tunnelingEnabled: Boolean
) : ForwardingAudioSink(sink) {

    /**
     * The fields are volatile so that values written by one thread are seen by others that query
     * support.
     */
    @Volatile
    private var inputFormat: Format? = null

    @Volatile
    private var listener: AudioSink.Listener? = null

    @Volatile
    private var playbackSpeed: Float = 1.0f

    /**
     * It starts equal to `offloadEnabled` and is only ever reset when `offloadEnabled` is false.
     * So with `offloadEnabled` true, every passthrough format stays blocked.
     */
    @Volatile
    private var offloadSwitched: Boolean = offloadEnabled

    @Volatile
    private var tunnelingEnabled: Boolean = tunnelingEnabled

    companion object {
        @JvmStatic
        fun isPassthroughFormat(format: Format): Boolean {
            val mime = format.sampleMimeType
            if (mime != null && (
                    mime == MimeTypes.AUDIO_E_AC3 ||
                        mime == MimeTypes.AUDIO_E_AC3_JOC ||
                        mime == MimeTypes.AUDIO_AC3 ||
                        mime == MimeTypes.AUDIO_AC4 ||
                        mime == MimeTypes.AUDIO_TRUEHD ||
                        mime == MimeTypes.AUDIO_DTS ||
                        mime == MimeTypes.AUDIO_DTS_HD ||
                        mime == MimeTypes.AUDIO_DTS_EXPRESS ||
                        mime.startsWith("audio/vnd.dts"))
            ) {
                return true
            }
            val codecs = format.codecs
            return codecs != null && (
                codecs.equals("ac-3", ignoreCase = true) ||
                    codecs.equals("ac-4", ignoreCase = true) ||
                    codecs.equals("ec-3", ignoreCase = true) ||
                    codecs.equals("dts", ignoreCase = true) ||
                    codecs.equals("truehd", ignoreCase = true) ||
                    codecs.equals("dtshd", ignoreCase = true))
        }
    }

    /**
     * Returns true only when the flag goes from false to true. For example, with a passthrough
     * format, no tunneling and speed 1.5, the first call sets the flag and returns true, and a
     * repeat call returns false. A null or non-passthrough format, or speed 1 without tunneling,
     * returns false and leaves the flag as it was.
     */
    fun updateOffloadState(format: Format?, speed: Float): Boolean {
        if (format == null || !isPassthroughFormat(format)) return false
        val previous: Boolean
        if (tunnelingEnabled) {
            previous = offloadSwitched
            offloadSwitched = true
        } else if (speed != 1.0f) {
            previous = offloadSwitched
            offloadSwitched = true
        } else {
            return false
        }
        return !previous
    }

    /**
     * Non-passthrough formats are never blocked. Passthrough formats are blocked by tunneling, by
     * the sticky flag, or by a current speed other than 1.
     */
    fun isOffloadBlocked(format: Format): Boolean {
        if (!isPassthroughFormat(format)) return false
        return when {
            tunnelingEnabled -> true
            offloadSwitched -> true
            else -> playbackSpeed != 1.0f
        }
    }

    @Throws(AudioSink.ConfigurationException::class)
    override fun configure(inputFormat: Format, specifiedBufferSize: Int, outputChannels: IntArray?) {
        // The format is stored before the state update so later speed changes can re-evaluate it.
        // The return value is ignored here, so no listener call is made.
        this.inputFormat = inputFormat
        updateOffloadState(inputFormat, playbackSpeed)
        super.configure(inputFormat, specifiedBufferSize, outputChannels)
    }

    override fun getFormatOffloadSupport(format: Format): AudioOffloadSupport {
        if (isOffloadBlocked(format)) return AudioOffloadSupport.DEFAULT_UNSUPPORTED
        return super.getFormatOffloadSupport(format)
    }

    override fun getFormatSupport(format: Format): Int {
        // 0 is the value media3 defines as `SINK_FORMAT_UNSUPPORTED`.
        if (isOffloadBlocked(format)) return 0
        return super.getFormatSupport(format)
    }

    override fun setListener(listener: AudioSink.Listener) {
        this.listener = listener
        super.setListener(listener)
    }

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        // A speed of zero, below zero or NaN is treated as 1.0.
        val newSpeed = playbackParameters.speed.takeIf { it > 0f } ?: 1.0f
        playbackSpeed = newSpeed
        var changed = updateOffloadState(inputFormat, playbackSpeed)
        // This resets the flag when speed returns to 1. For example, with `offloadEnabled` false,
        // going to speed 2 sets the flag and notifies; returning to 1 clears it and notifies
        // again.
        if (playbackSpeed == 1.0f && offloadSwitched && !offloadEnabled) {
            offloadSwitched = false
            changed = true
        }
        // The wrapped sink gets the new parameters before the listener hears about the change.
        super.setPlaybackParameters(playbackParameters)
        if (changed) {
            listener?.onAudioCapabilitiesChanged()
        }
    }
}
