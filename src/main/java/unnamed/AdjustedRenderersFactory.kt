/*
 * Extends Media3's default renderer factory. The superclass builds each renderer list into a
 * scratch list, and every entry is wrapped before it goes into the player's list. The delays are
 * given as lambdas, so each one reads the view model's current UI state at the moment it is
 * called. A delay is never fixed when the renderer is built.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.video.VideoRendererEventListener

/**
 * ExoPlayer's renderers for [viewModel]'s player: text renderers at its subtitle and audio delays, video renderers
 * at its audio delay ([DelayAdjustingRenderer]), and an audio sink that runs its [VolumeBooster].
 */
class AdjustedRenderersFactory(private val viewModel: PlayerViewModel) : DefaultRenderersFactory(viewModel.context) {
    /**
     * Media3 renderers count time in microseconds, so 150 ms becomes 150000.
     */
    private fun audioDelayUs() = viewModel.uiState.value.audioDelayMs * 1000L

    override fun buildTextRenderers(context: Context, output: TextOutput, outputLooper: Looper, extensionRendererMode: Int, out: ArrayList<Renderer>) {
        val built = ArrayList<Renderer>()
        super.buildTextRenderers(context, output, outputLooper, extensionRendererMode, built)
        // The subtitle delay first passes through resolveSubtitleDelayMs and is then converted
        // from ms to µs. Subtitles also follow the audio delay.
        built.mapTo(out) { DelayAdjustingRenderer(it, { viewModel.resolveSubtitleDelayMs(viewModel.uiState.value.subtitleDelayMs) * 1000L }, ::audioDelayUs) }
    }

    override fun buildVideoRenderers(
        context: Context, extensionRendererMode: Int, mediaCodecSelector: MediaCodecSelector, enableDecoderFallback: Boolean,
        eventHandler: Handler, eventListener: VideoRendererEventListener, allowedVideoJoiningTimeMs: Long, out: ArrayList<Renderer>,
    ) {
        val built = ArrayList<Renderer>()
        super.buildVideoRenderers(context, extensionRendererMode, mediaCodecSelector, enableDecoderFallback, eventHandler, eventListener, allowedVideoJoiningTimeMs, built)
        // Video has no offset of its own (0) and only follows the audio delay.
        built.mapTo(out) { DelayAdjustingRenderer(it, { 0L }, ::audioDelayUs) }
    }

    /**
     * The float-output and playback-params flags pass through unchanged. The volume booster is the
     * sink's only audio processor.
     */
    override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
        DefaultAudioSink.Builder(context)
            .setEnableFloatOutput(enableFloatOutput)
            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
            .setAudioProcessors(arrayOf(viewModel.volumeBooster))
            .build()
}
