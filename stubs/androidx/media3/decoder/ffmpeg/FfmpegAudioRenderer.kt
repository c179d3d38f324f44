// Stand-in for the FFmpeg audio decoder extension of media3 (not served by Maven Central): keeps its output settings, decodes nothing.
package androidx.media3.decoder.ffmpeg

class FfmpegAudioRenderer {
    var forceOpticalPassthrough = false
        private set
    var audioOutputChannels: IntArray? = null
        private set
    var audioOutputChannelCount = 0
        private set
    var downmixNormalizationEnabled = false
        private set
    var lfeMixLevel = 0f
        private set

    fun setForceOpticalPassthrough(enabled: Boolean) {
        forceOpticalPassthrough = enabled
    }

    /** A null layout with a count of 0 clears the override. */
    fun setAudioOutputChannels(channels: IntArray?, channelCount: Int) {
        audioOutputChannels = channels
        audioOutputChannelCount = channelCount
    }

    fun setDownmixNormalizationEnabled(enabled: Boolean) {
        downmixNormalizationEnabled = enabled
    }

    fun setLfeMixLevel(level: Float) {
        lfeMixLevel = level
    }
}
